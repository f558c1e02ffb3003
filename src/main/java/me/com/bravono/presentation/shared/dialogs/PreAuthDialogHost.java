package me.com.bravono.presentation.shared.dialogs;

/**
 * The host of the pre-authorisation step: once the card is pre-authorised the request is sent.
 */
public final class PreAuthDialogHost {

    public interface PreAuthListener {
        void onSubmitRequested();
    }

    private PreAuthDialogHost() {
    }
}
