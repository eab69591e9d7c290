/*
 * Contract for each chain stage: hand out the current image, tell listeners of changes, write
 * itself as XML, and offer a cleanup hook.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;
import java.io.PrintWriter;

public interface ImageProducer {

	void addChangeListener(ImageProducerListener listener);

	void removeChangeListener(ImageProducerListener listener);

	BufferedImage getImage() throws ImageException;

	void cleanup();

	void saveToXML(PrintWriter w, String tabbing);

}
