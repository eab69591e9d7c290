/*
 * Scales an image down with area averaging so it fits within a maximum width and height.
 */
package se.pridazo.imagefiltering;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ShrinkFilter extends AbstractImageFilter {

	private final int maxWidth;
	private final int maxHeight;

	public ShrinkFilter(ImageProducer source, int maxWidth, int maxHeight) {
		super("Shrink", source);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/** Keeps the aspect ratio, never enlarges. */
	protected BufferedImage filter(BufferedImage bimg) {
		int w = bimg.getWidth();
		int h = bimg.getHeight();
		// Fitting 200x100 into 58x58 gives scale = min(1, 0.29, 0.58) = 0.29, and so 58x29.
		double scale = Math.min(1, Math.min((double) maxWidth / w, (double) maxHeight / h));
		// The result keeps at least one pixel in each direction, however thin the image.
		w = (int) Math.max(1, Math.round(w * scale));
		h = (int) Math.max(1, Math.round(h * scale));
		return scaled(bimg.getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING), w, h);
	}

	protected String getXMLTagName() {
		return "shrink";
	}

}
