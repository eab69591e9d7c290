/*
 * Checked error for an image that cannot be produced or loaded.
 */
package se.pridazo.imagefiltering;

public class ImageException extends Exception {

	public ImageException(String message) {
		super(message);
	}

}
