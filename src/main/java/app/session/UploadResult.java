package app.session;

/**
 * Base type for upload results.
 */
public abstract class UploadResult { }
