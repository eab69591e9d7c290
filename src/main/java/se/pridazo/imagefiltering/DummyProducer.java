/*
 * An ImageProducer stub: listener, cleanup and XML-saving calls do nothing, and each getImage call
 * returns a new 1x1 RGB image.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;
import java.io.PrintWriter;

public class DummyProducer implements ImageProducer {

	public void addChangeListener(ImageProducerListener listener) {}

	public BufferedImage getImage() throws ImageException {
		// Built anew on every call, so no two callers get the same instance.
		return new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
	}

	public void removeChangeListener(ImageProducerListener listener) {}

	public void cleanup() {}

	public void saveToXML(PrintWriter w, String tabbing) {}
	
}
