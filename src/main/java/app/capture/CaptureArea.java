package app.capture;

/**
 * An area of the screen that a capture reports.
 */
public class CaptureArea {
}
