/*
 * Empty interface that declares no methods for its implementers.
 */
package app.session;

public interface Capability {}
