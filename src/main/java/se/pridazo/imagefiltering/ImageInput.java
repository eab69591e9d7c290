/*
 * Source at the start of a chain: holds the image read from a file path and tells its listeners,
 * on the caller's thread, each time a new file loads.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class ImageInput implements ImageProducer {

	private final CopyOnWriteArrayList<ImageProducerListener> listeners = new CopyOnWriteArrayList<>();
	private volatile String path;
	private volatile BufferedImage image;

	public void setPath(String path) throws IOException, ImageException {
		// The read happens before any state changes, so a failed read or a non-image file keeps
		// the previous path and image and notifies nobody.
		BufferedImage bimg = ImageIO.read(new File(path));
		// ImageIO returns null when no reader knows the file's format.
		if (bimg == null) {
			throw new ImageException("Not an image: " + path);
		}
		this.path = path;
		image = bimg;
		for (ImageProducerListener listener : listeners) {
			listener.imageChanged(this);
		}
	}

	public BufferedImage getImage() throws ImageException {
		if (image == null) {
			throw new ImageException("No image loaded");
		}
		return image;
	}

	public void addChangeListener(ImageProducerListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ImageProducerListener listener) {
		listeners.remove(listener);
	}

	public void cleanup() {}

	public void saveToXML(PrintWriter w, String tabbing) {
		w.println(tabbing + "<input path=\"" + path + "\"/>");
	}

}
