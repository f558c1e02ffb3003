package app.session;

/**
 * Abstract base with no members; it cannot be instantiated directly.
 */
public abstract class CodecBase {
}
