/*
 * Builds one image-filter chain and shows several of its stages side by side in a tabbed window.
 * An input feeds a shrink filter, which is wrapped by a threaded cacher and then passed to a
 * brightness/contrast filter. That one stage feeds four dithering color reducers, all given the
 * same palette. The window and its displays are created before the input path is set.
 */
package se.pridazo.imagefiltering.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import se.pridazo.imagefiltering.AbstractReduceColorsFilter;
import se.pridazo.imagefiltering.BrightnessContrastFilter;
import se.pridazo.imagefiltering.DitherReduceColorsFilter;
import se.pridazo.imagefiltering.ImageException;
import se.pridazo.imagefiltering.ImageInput;
import se.pridazo.imagefiltering.ImageProducer;
import se.pridazo.imagefiltering.ShrinkFilter;
import se.pridazo.imagefiltering.ThreadedCacher;
import se.pridazo.imagefiltering.gui.ImageDisplay;

public class ChainTest extends JFrame {
  private static final long serialVersionUID = 1L;

  public static void main(String[] args)
          throws InterruptedException, IOException, ImageException {

    List<ImageProducer> outputs = new LinkedList<ImageProducer>();

    final ImageInput input = new ImageInput();

    ImageProducer last = new ShrinkFilter(input, 58, 58);
    last = new ThreadedCacher(last);
    // The brightness/contrast filter is kept as its own variable so its contrast can be set before
    // it becomes the shared source for the reducers.
    final BrightnessContrastFilter bcf = new BrightnessContrastFilter(last);
    bcf.setContrast(128);
    last = bcf;
    // All four reducers read from the same brightness/contrast stage. The first three get a float
    // argument and the fourth uses the constructor without one.
    AbstractReduceColorsFilter[] reduce = new AbstractReduceColorsFilter[] {
            new DitherReduceColorsFilter(0.25f, last),
            new DitherReduceColorsFilter(0.5f, last),
            new DitherReduceColorsFilter(0.75f, last),
            new DitherReduceColorsFilter(last)};
    for (int i = 0; i < reduce.length; i++) {
      // fixed 16-color palette
      reduce[i].addColor(0x000000, true);
      reduce[i].addColor(0xFF9012, true);
      reduce[i].addColor(0xFF4612, true);
      reduce[i].addColor(0xFFB2C0, true);
      reduce[i].addColor(0x18772A, true);
      reduce[i].addColor(0x84E496, true);
      reduce[i].addColor(0xF6EB26, true);
      reduce[i].addColor(0xF1DAAA, true);
      reduce[i].addColor(0xF1C2AA, true);
      reduce[i].addColor(0x7D007E, true);
      reduce[i].addColor(0x0E00AA, true);
      reduce[i].addColor(0x7BAFFF, true);
      reduce[i].addColor(0xD28E4F, true);
      reduce[i].addColor(0x4E362A, true);
      reduce[i].addColor(0xA3A3A3, true);
      reduce[i].addColor(0xFFFFFF, true);

      outputs.add(reduce[i]);
      // This is called only after all sixteen colors have been added to this reducer.
      reduce[i].doneChanging();
    }
    // The brightness/contrast stage is added after the reducers, so it becomes the fifth and last
    // tab.
    outputs.add(last);

    new ChainTest(outputs);

    // Setting the path is the final step, after the window is already visible.
    input.setPath("/home/user/Desktop/fresh-apple.jpg");
  }

  public ChainTest(List<ImageProducer> outputs)
          throws InterruptedException, IOException {
    super("ChainTest");

    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.setLayout(new BorderLayout());

    JTabbedPane jtp = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    this.add(jtp, BorderLayout.CENTER);


    // Tabs follow list order and take their titles from each producer's toString. Each display
    // sits in a scroll pane whose bars appear only as needed.
    for (ImageProducer producer : outputs) {
      ImageDisplay display = new ImageDisplay(producer);
      JScrollPane jsp = new JScrollPane(display,
              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      jtp.addTab(producer.toString(), jsp);
    }

    this.setPreferredSize(new Dimension(800, 600));
    this.pack();
    this.setVisible(true);
  }
}
