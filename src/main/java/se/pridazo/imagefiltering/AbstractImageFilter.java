/*
 * Base for a chain stage that is both a producer and a listener of one source producer. Images are
 * pulled: getImage fetches the source image and, while active, runs the subclass's filter on it.
 * Changes are pushed the other way: source changes and flips of the active flag reach this stage's
 * own listeners.
 */
package se.pridazo.imagefiltering;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractImageFilter implements ImageProducer, ImageProducerListener {

	protected final ImageProducer source;
	private final String name;
	/**
	 * Copy-on-write lets listeners come and go on other threads while a notification loops over
	 * them.
	 */
	private final CopyOnWriteArrayList<ImageProducerListener> listeners = new CopyOnWriteArrayList<>();
	private volatile boolean active = true;

	public AbstractImageFilter(String name, ImageProducer source) {
		this.name = name;
		this.source = source;
		source.addChangeListener(this);
	}

	public void addChangeListener(ImageProducerListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ImageProducerListener listener) {
		listeners.remove(listener);
	}

	public void imageChanged(ImageProducer producer) {
		notifyChangeListeners();
	}

	protected void notifyChangeListeners() {
		for (ImageProducerListener listener : listeners) {
			listener.imageChanged(this);
		}
	}

	public BufferedImage getImage() throws ImageException {
		BufferedImage bimg = source.getImage();
		// While inactive, the source image passes through unchanged.
		return active ? filter(bimg) : bimg;
	}

	protected abstract BufferedImage filter(BufferedImage bimg) throws ImageException;

	protected static BufferedImage scaled(Image img, int w, int h) {
		BufferedImage res = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = res.createGraphics();
		g.drawImage(img, 0, 0, w, h, null);
		g.dispose();
		return res;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		// Only a real change notifies, so setting the same state again reports nothing.
		if (this.active != active) {
			this.active = active;
			notifyChangeListeners();
		}
	}

	public void cleanup() {
		source.removeChangeListener(this);
	}

	public String toString() {
		return name;
	}

	public void saveToXML(PrintWriter w, String tabbing) {
		w.println(tabbing + "<" + getXMLTagName() + xmlAttributes() + ">");
		// The source nests one tab deeper, so a chain saves its outermost stage first and the
		// input innermost.
		source.saveToXML(w, tabbing + "\t");
		w.println(tabbing + "</" + getXMLTagName() + ">");
	}

	protected String xmlAttributes() {
		return " active=\"" + active + "\"";
	}

	protected void loadFromDOM(Node node) {
		// parseBoolean gives false for anything but "true", and a missing attribute counts as
		// false.
		setActive(Boolean.parseBoolean(((Element) node).getAttribute("active")));
	}

	protected abstract String getXMLTagName();

}
