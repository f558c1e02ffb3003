package me.com.bravono.presentation.account.presenter;

import androidx.annotation.NonNull;

import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Customer;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.presentation.account.PreSignUpContract;
import me.com.bravono.presentation.account.SignUpInteractor;
import okhttp3.ResponseBody;
import validation.InputValidator;

/**
 * Checks the pre-sign-up fields and sends them; on success the customer is stored with them and
 * the screen closes with RESULT_OK.
 */
public class PreSignUpPresenterImpl implements PreSignUpContract.PreSignUpPresenter {

    private final PreSignUpContract.PreSignUpView view;
    private final SignUpInteractor interactor;

    public PreSignUpPresenterImpl(PreSignUpContract.PreSignUpView view, SignUpInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public int validateFields(String password, String passwordConfirm, String code, String phoneNumber) {
        if (!InputValidator.INSTANCE.isValidPassword(password)) return 1;
        if (!password.equals(passwordConfirm)) return 4;
        if (StringUtils.isEmpty(code)) return 3;
        if (phoneNumber == null || phoneNumber.replaceAll("\\D+", "").isEmpty()) return 2;
        return 0;
    }

    @Override
    public void submit(Customer customer) {
        customer.password = view.getPassword();
        customer.phone = view.getPhoneNumber();
        view.showLoading();
        interactor.completeSignUp(customer, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.hideLoading();
                customer.isPreSignup = false;
                SessionManager.getInstance().saveCustomer(customer);
                view.finishWithResult();
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.hideLoading();
                view.showConnectionError();
            }
        });
    }
}
