/*
 * Blocks until an AWT image has finished loading and turns a load error into an ImageException;
 * the Canvas only supplies the component MediaTracker needs.
 */
package se.pridazo.imagefiltering;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;

public class ImageLoadWaiter {

	private final MediaTracker tracker = new MediaTracker(new Canvas());

	public ImageLoadWaiter(Image image) {
		tracker.addImage(image, 0);
	}

	public void waitForComplete() throws InterruptedException, ImageException {
		tracker.waitForAll();
		if (tracker.isErrorAny()) {
			throw new ImageException("Image failed to load");
		}
	}

}
