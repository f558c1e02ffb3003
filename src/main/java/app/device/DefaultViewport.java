package app.device;

/**
 * Default viewport source.
 */
public final class DefaultViewport implements ViewportSource {
}
