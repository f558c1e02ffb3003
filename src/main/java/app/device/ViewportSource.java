package app.device;

/**
 * Marker interface for viewport sources.
 */
public interface ViewportSource {

    /**
     * The instance calculateLayout passes; computeLayout accepts only this type.
     */
    DefaultViewport DEFAULT = new DefaultViewport();
}
