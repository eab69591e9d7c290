/*
 * Swing component that shows a producer's latest image at its own size. The listener runs on
 * whichever thread notifies, and a failing producer clears the picture.
 */
package se.pridazo.imagefiltering.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import se.pridazo.imagefiltering.ImageException;
import se.pridazo.imagefiltering.ImageProducer;

public class ImageDisplay extends JComponent {

	private volatile BufferedImage image;

	public ImageDisplay(ImageProducer producer) {
		producer.addChangeListener(p -> {
			try {
				image = p.getImage();
				setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
			} catch (ImageException e) {
				image = null;
			}
			// revalidate lets the layout take up the new preferred size.
			revalidate();
			repaint();
		});
	}

	protected void paintComponent(Graphics g) {
		g.drawImage(image, 0, 0, null);
	}

}
