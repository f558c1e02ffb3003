package me.com.bravono.presentation.account.forgotpassword;

import androidx.annotation.NonNull;

import me.com.bravono.R;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.v2.ui.account.interactors.ForgotPasswordInteractor;
import okhttp3.ResponseBody;
import validation.InputValidator;

/**
 * Asks the backend to e-mail a reset link; an address that is no e-mail is refused on the spot.
 */
public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {

    private final ForgotPasswordInteractor interactor;
    private final ForgotPasswordContract.View view;

    public ForgotPasswordPresenter(ForgotPasswordInteractor interactor, ForgotPasswordContract.View view) {
        this.interactor = interactor;
        this.view = view;
    }

    @Override
    public void sendRequest(String email) {
        String trimmed = email == null ? "" : email.trim();
        if (!InputValidator.INSTANCE.isValidEmail(trimmed)) {
            view.showToast(R.string.create_account_error_email);
            return;
        }
        view.trackSendRequest();
        view.showLoading();
        interactor.requestResetByEmail(trimmed, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.hideLoading();
                view.showSuccessDialog();
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.hideLoading();
                if (data.getMessageText() != null) {
                    view.showToast(data.getMessageText());
                } else {
                    view.showToast(R.string.create_account_error_connection);
                }
            }
        });
    }
}
