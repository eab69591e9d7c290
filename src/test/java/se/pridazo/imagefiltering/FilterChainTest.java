/*
 * Tests chains built on pictures of a single colour. They cover shrinking, contrast, caching on a
 * thread and dithering, input errors, the XML round trip of an enlarging stage, and the active
 * checkbox.
 */
package se.pridazo.imagefiltering;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.*;

import se.pridazo.imagefiltering.app.gui.configuration.ActiveSettings;
import se.pridazo.imagefiltering.gui.ImageDisplay;

public class FilterChainTest {

	/**
	 * Writes a w by h picture of one colour to a temporary PNG, deleted when the JVM exits, and
	 * returns its path.
	 */
	static String picture(int w, int h, int rgb) throws IOException {
		BufferedImage bimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < w * h; i++) {
			bimg.setRGB(i % w, i / w, rgb);
		}
		File f = File.createTempFile("picture", ".png");
		f.deleteOnExit();
		ImageIO.write(bimg, "png", f);
		return f.getPath();
	}

	static long white(BufferedImage b) {
		// Counts opaque white pixels, since getRGB reports white with full alpha as -1.
		return IntStream.of(b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth())).filter(c -> c == -1).count();
	}

	@Test(timeout = 9000)
	public void chainShrinksBoostsAndReducesToThePalette() throws Exception {
		ImageInput input = new ImageInput();
		BrightnessContrastFilter bcf = new BrightnessContrastFilter(new ThreadedCacher(new ShrinkFilter(input, 58, 58)));
		bcf.setContrast(128);
		DitherReduceColorsFilter reduce = new DitherReduceColorsFilter(bcf);
		reduce.addColor(0xA3A3A3, true);
		reduce.addColor(0xFFFFFF, true);
		reduce.doneChanging();
		ImageDisplay display = new ImageDisplay(reduce);
		// Nearest to A3A3A3 until the contrast boost makes it white.
		input.setPath(picture(200, 100, 0xB0B0B0));
		// The cacher fills on its own thread, so the test polls until the display has taken the
		// size of the shrunk 58x29 image.
		while (display.getPreferredSize().height != 29) {
			Thread.sleep(9);
		}
		// Contrast 128 clamps every channel of 176 to 255, so all 58*29 = 1682 pixels match white
		// exactly and leave no error to spread.
		assertEquals(58 * 29, white(reduce.getImage()));
	}

	@Test
	public void missingOrUnreadablePicturesAreErrors() {
		ImageInput input = new ImageInput();
		assertThrows(ImageException.class, input::getImage);
		assertThrows(IOException.class, () -> input.setPath("no-such-picture.png"));
		// pom.xml exists, but ImageIO finds no reader for it.
		assertThrows(ImageException.class, () -> input.setPath("pom.xml"));
	}

	@Test
	public void ditherSpreadsItsShareOfEachErrorOverUsedColours() throws Exception {
		ImageInput input = new ImageInput();
		input.setPath(picture(8, 1, 0x606060));
		for (float dither : new float[] {0, 1}) {
			DitherReduceColorsFilter reduce = new DitherReduceColorsFilter(dither, input);
			// 0x606060 is in the palette but unused, so each channel of 96 must go to black or
			// white.
			reduce.addColor(0x606060, false);
			// With dither 1 the row's values run 96, 138, 45, 116, 147, 49, 117, 147, and only the
			// three above 127.5 turn white.
			reduce.addColor(0, true);
			reduce.addColor(0xFFFFFF, true);
			// Black undithered; fully dithered, 7/16 of each error moves right: .#..#..#
			assertEquals(dither * 3, white(reduce.getImage()), 0);
		}
		// A fresh filter has an empty palette, so getImage fails.
		assertThrows(ImageException.class, new DitherReduceColorsFilter(input)::getImage);
	}

	@Test
	public void perlerMagnifiesAndIsRestoredFromItsXML() throws Exception {
		ImageInput input = new ImageInput();
		String path = picture(4, 2, 0);
		input.setPath(path);
		Perler perler = new Perler(new ShrinkFilter(input, 58, 58));
		perler.setMagnification(3);
		perler.setActive(false);
		StringWriter xml = new StringWriter();
		perler.saveToXML(new PrintWriter(xml), "");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.toString().getBytes())).getDocumentElement();
		Node in = root.getElementsByTagName("input").item(0);
		assertEquals(path, ((Element) in).getAttribute("path"));
		// The saved XML nests the input inside the shrink element, which sits inside the root.
		assertEquals(root, in.getParentNode().getParentNode());
		Perler restored = new Perler(root, new DummyProducer());
		assertFalse(restored.isActive());
		restored.setActive(true);
		assertEquals(3, restored.getImage().getWidth());
	}

	@Test
	public void uncheckingActiveHandsOnTheSourceImage() throws Exception {
		Perler perler = new Perler(new DummyProducer());
		int[] heard = {0};
		perler.addChangeListener(p -> heard[0]++);
		JCheckBox box = (JCheckBox) new ActiveSettings(perler).getComponent(0);
		assertTrue(box.isSelected());
		box.setSelected(false);
		// Hovering reports the same state again.
		box.getModel().setRollover(true);
		// While inactive, the source image comes through at its own width.
		assertEquals(1, perler.getImage().getWidth());
		// There is one notification despite the repeated report, because setActive only notifies
		// on a real change.
		assertEquals(1, heard[0]);
		box.setSelected(true);
		assertEquals(8, perler.getImage().getWidth());
	}

}
