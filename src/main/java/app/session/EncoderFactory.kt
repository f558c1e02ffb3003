package app.session

/**
 * Factory of the controller's recorders; the controller picks the recorder for its backend
 * itself, so nothing is asked of it.
 */
class EncoderFactory
