/*
 * Sample-atom base whose constructor always gives BaseSampleBox a null header.
 */
package app.session;

public abstract class FrameBaseBox extends BaseSampleBox {
	protected FrameBaseBox() {
		super(null);
	}
}
