/*
 * Single-method contract that maps one SessionState to a resulting SessionState.
 */
package app.session;

public interface Transformer {
    SessionState apply(SessionState sessionState);
}
