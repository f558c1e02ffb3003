package app.params;

/**
 * Marker interface without members.
 */
public interface FunctionParamMarker {}
