package app.capture;

/**
 * A recorded upload that a capture frame hands on.
 */
public class UploadRecord {
}
