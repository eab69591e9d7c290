/*
 * Base for stages that enlarge an image by an integer magnification on both axes. The
 * magnification is saved and restored as an XML attribute beside active.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class Upscaler extends AbstractImageFilter {

	protected int magnification;

	public Upscaler(String name, ImageProducer source) {
		super(name, source);
	}

	protected BufferedImage filter(BufferedImage bimg) throws ImageException {
		return scaled(bimg, bimg.getWidth() * magnification, bimg.getHeight() * magnification);
	}

	public void setMagnification(int magn) {
		magnification = magn;
		notifyChangeListeners();
	}

	protected String xmlAttributes() {
		return super.xmlAttributes() + " magnification=\"" + magnification + "\"";
	}

	protected void loadFromDOM(Node node) {
		super.loadFromDOM(node);
		// The attribute must parse as an int; a missing one reads as an empty string and throws
		// NumberFormatException.
		setMagnification(Integer.parseInt(((Element) node).getAttribute("magnification")));
	}

}
