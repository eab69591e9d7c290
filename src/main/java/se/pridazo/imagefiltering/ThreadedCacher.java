/*
 * Fetches the source image on a new thread for each change, keeps the result, then notifies.
 * getImage returns the kept image without filtering it or checking the active flag.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;

public class ThreadedCacher extends AbstractImageFilter {

	private volatile BufferedImage cached;

	public ThreadedCacher(ImageProducer source) {
		super("Cacher", source);
	}

	public void imageChanged(ImageProducer producer) {
		new Thread(() -> {
			try {
				cached = source.getImage();
				notifyChangeListeners();
			} catch (ImageException e) {
				// On failure the previous image stays and listeners hear nothing.
				e.printStackTrace();
			}
		}).start();
	}

	public BufferedImage getImage() throws ImageException {
		if (cached == null) {
			throw new ImageException("No image cached yet");
		}
		return cached;
	}

	protected BufferedImage filter(BufferedImage bimg) {
		return bimg;
	}

	protected String getXMLTagName() {
		return "cacher";
	}

}
