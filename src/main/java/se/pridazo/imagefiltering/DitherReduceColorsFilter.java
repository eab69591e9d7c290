/*
 * Reduces an image to the used palette colours with Floyd-Steinberg error diffusion, scaled by the
 * dither strength; a strength of 0 gives plain nearest-colour mapping.
 */
package se.pridazo.imagefiltering;

import java.awt.image.BufferedImage;

public class DitherReduceColorsFilter extends AbstractReduceColorsFilter {

	private final float dither;

	public DitherReduceColorsFilter(float dither, ImageProducer source) {
		super("Dither " + dither, source);
		this.dither = dither;
	}

	public DitherReduceColorsFilter(ImageProducer source) {
		this(1f, source);
	}

	protected BufferedImage filter(BufferedImage bimg) throws ImageException {
		int w = bimg.getWidth();
		int h = bimg.getHeight();
		// Floyd-Steinberg error, three channels a pixel, a spare pixel each side and a row below.
		float[][] err = new float[h + 1][w * 3 + 6];
		BufferedImage res = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float[] v = new float[3];
				for (int k = 0; k < 3; k++) {
					v[k] = (bimg.getRGB(x, y) >> 16 - k * 8 & 0xFF) + err[y][x * 3 + 3 + k];
				}
				int c = nearestColor(v[0], v[1], v[2]);
				res.setRGB(x, y, c);
				for (int k = 0, i = x * 3 + 3; k < 3; k++, i++) {
					// Each channel's error, times dither, is split 7/16 to the right, then 3/16,
					// 5/16 and 1/16 to the lower left, below and lower right.
					float e = dither * (v[k] - (c >> 16 - k * 8 & 0xFF)) / 16;
					err[y][i + 3] += e * 7;
					err[y + 1][i - 3] += e * 3;
					err[y + 1][i] += e * 5;
					err[y + 1][i + 3] += e;
				}
			}
		}
		return res;
	}

	protected String getXMLTagName() {
		return "ditherreducecolors";
	}

}
