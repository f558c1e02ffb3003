package app.params;

/**
 * Marks the parameters that a cipher or signer takes.
 */
public interface CryptoParams {
}
