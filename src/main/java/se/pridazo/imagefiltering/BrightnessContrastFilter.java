/*
 * Stretches every colour channel about the midpoint 128 by a factor that grows with the contrast.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

public class BrightnessContrastFilter extends AbstractImageFilter {

	private volatile int contrast;

	public BrightnessContrastFilter(ImageProducer source) {
		super("Brightness/Contrast", source);
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
		notifyChangeListeners();
	}

	protected BufferedImage filter(BufferedImage bimg) {
		// For contrast 128, f = 259*383/(255*131) ≈ 2.97 and the offset ≈ -252, so a channel of
		// 176 maps to about 270 and clamps to 255.
		float f = 259f * (contrast + 255) / (255f * (259 - contrast));
		// Clamped; alpha stays.
		return new RescaleOp(f, 128 * (1 - f), null).filter(bimg, null);
	}

	protected String getXMLTagName() {
		return "brightnesscontrast";
	}

}
