/*
 * Keeps a palette of colours, each flagged used or not, and maps a colour to the nearest used
 * entry by squared RGB distance. addColor does not notify, so callers make a batch of changes and
 * then call doneChanging.
 */
package se.pridazo.imagefiltering;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractReduceColorsFilter extends AbstractImageFilter {

	/** Colour to whether it is used. */
	private final Map<Integer, Boolean> palette = new LinkedHashMap<>();

	public AbstractReduceColorsFilter(String name, ImageProducer source) {
		super(name, source);
	}

	public synchronized void addColor(int rgb, boolean used) {
		palette.put(rgb, used);
	}

	public void doneChanging() {
		notifyChangeListeners();
	}

	/**
	 * Throws when no entry is flagged used, and an empty palette counts as that case.
	 */
	protected synchronized int nearestColor(float r, float g, float b) throws ImageException {
		return palette.keySet().stream().filter(palette::get).min(Comparator.comparingDouble(
				c -> Math.pow(r - (c >> 16 & 0xFF), 2) + Math.pow(g - (c >> 8 & 0xFF), 2) + Math.pow(b - (c & 0xFF), 2)))
				.orElseThrow(() -> new ImageException("No palette colour is used"));
	}

}
