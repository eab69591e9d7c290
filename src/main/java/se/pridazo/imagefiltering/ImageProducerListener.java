/*
 * Callback that receives the producer whose image has just changed.
 */
package se.pridazo.imagefiltering;

public interface ImageProducerListener {

	void imageChanged(ImageProducer producer);

}
