package me.com.bravono.presentation.account.forgotpassword;

/**
 * What the forgot-password screen and its presenter ask of each other.
 */
public interface ForgotPasswordContract {

    interface View {
        void showToast(String message);

        void showToast(int resId);

        void trackSendRequest();

        void showLoading();

        void hideLoading();

        void navigateToLogin();

        void showSuccessDialog();
    }

    interface Presenter {
        void sendRequest(String email);
    }
}
