package com.uxcam;

/**
 * Told once the recorder has started a session (verified) or failed to start one.
 */
public interface OnVerificationListener {
    void onVerificationSuccess();

    void onVerificationFailed(String errorMessage);
}
