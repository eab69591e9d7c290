package se.pridazo.imagefiltering;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.w3c.dom.Node;

public class Perler extends Upscaler {
	
	/** Bead overlay, scaled to the current magnification. */
	private Image pearl;
	private final Image pearlOriginal;
	
	public Perler(ImageProducer source) throws InterruptedException, ImageException {
		super("Perler", source);
		// Load the pearl image from the resource dir.
		URL bead = getClass().getResource("/resource/beadoverlay.png");
    	if (bead==null) {
    		throw new ImageException("Can't find beadoverlay.png");
    	}
		pearlOriginal = Toolkit.getDefaultToolkit().createImage(bead);
		new ImageLoadWaiter(pearlOriginal).waitForComplete();
		// Also builds the scaled overlay, which filter needs before its first draw.
		setMagnification(8);
	}
	
	public Perler(Node node, ImageProducer source) 
	throws InterruptedException, ImageException {
		this(source);
		// Runs after the default setup, so saved settings replace magnification 8.
		loadFromDOM(node);
	}

	/**
	 * Upscales the image by the magnification, then draws the bead
	 * overlay onto every upscaled pixel cell.
	 */
	protected synchronized BufferedImage filter(BufferedImage bimg) throws ImageException {
		BufferedImage res = super.filter(bimg);
		Graphics2D g = res.createGraphics();
		int w = res.getWidth();
		int h = res.getHeight();
		// Steps one magnification cell at a time; at magnification 8, an 80-pixel-wide result gets
		// 10 beads per row.
		for (int y=0; y<h; y+=magnification) {
			for (int x=0; x<w; x+=magnification) {
				g.drawImage(pearl, x, y, null);
			}
		}
		g.dispose();
		return res;
	}
	
	public void setMagnification(int magn) {
		synchronized (this) {
			magnification = magn;
			createPearlImage();
		}
		// Listeners run after the lock is released.
		notifyChangeListeners();
	}

	/** Scales the bead overlay image to the current magnification.
	 */
	protected synchronized void createPearlImage() {
		pearl = pearlOriginal.getScaledInstance(magnification, magnification, Image.SCALE_SMOOTH);
		try {
			// Blocks until scaling completes, since drawImage with a null observer may skip an
			// unloaded image.
			new ImageLoadWaiter(pearl).waitForComplete();
		} catch (ImageException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected String getXMLTagName() {
		return "perler";
	}
	
}
