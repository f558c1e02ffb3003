/*
 * Submits voucher codes for the current area and signed-in customer, and turns each outcome into
 * calls on a VoucherCallback. Its three entry points differ only in where card details come from.
 * applyVoucher reads the card selected in RideRequestHolder, while the other two take a
 * credit-card or HyperPay record as an argument. Each does nothing for a null callback and reports
 * onNoArea when no area is known. Otherwise it calls onStarted, sends a VoucherDTO, and on
 * response calls onRequestFinished before exactly one outcome callback. Error texts become
 * TranslationManager keys: voucherErrorMessage uses the error key and generalErrorMessage uses the
 * message or display text.
 */
package me.com.bravono.domain.managers;

import androidx.annotation.NonNull;

import app.dto.VoucherDTO;
import mapper.VoucherMapper;
import app.navigation.DarbNavigation;
import app.position.PositionDTO;
import app.ride.request.RideRequestHolder;

import java.util.Locale;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.models.VoucherErrorsKt;
import me.com.bravono.models.VoucherResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.VoucherRequestHandler;
import me.com.bravono.v2.common.utils.TextUtils2;
import me.com.raltatia.repos.TranslationManager;

import org.jetbrains.annotations.NotNull;

public class VoucherService {

    private static VoucherService instance;
    /**
     * Sends every voucher request for the three entry points.
     */
    private final VoucherRequestHandler voucherEndpoints;
    /**
     * Resolves error keys and messages into the texts passed to onFailedWithMessage.
     */
    private final TranslationManager translationRepo;

    private VoucherService(TranslationManager translationManager) {
        translationRepo = translationManager;
        voucherEndpoints = new VoucherRequestHandler();
    }

    /**
     * Only the first call's TranslationManager is kept; arguments to later calls are ignored once
     * the instance exists.
     */
    public static synchronized VoucherService getInstance(TranslationManager translationManager) {
        if (instance == null) {
            instance = new VoucherService(translationManager);
        }
        return instance;
    }


    /**
     * The error key from the error details is lowercased with Locale.US and used as a translation
     * key; a missing or empty key falls back to "invalid_voucher". For example, key
     * "VOUCHER_EXPIRED" looks up "voucher_expired".
     */
    private String voucherErrorMessage(ApiResponseData<VoucherResponse> responseData) {


        String errorMessage = "";
        if (responseData != null
                && responseData.getError() != null
                && responseData.getError().getDetails() != null
                && responseData.getError().getDetails().getErrorKey() != null) {

            errorMessage = responseData.getError().getDetails().getErrorKey();
        }


        if (TextUtils2.isEmptyOrNullString(errorMessage)) {

            errorMessage = translationRepo.getTranslation("invalid_voucher");
        } else {
            // Locale.US keeps the lowercasing independent of the device locale, so keys match on
            // every device.
            errorMessage = translationRepo.getTranslation(errorMessage.toLowerCase(Locale.US));
        }
        return errorMessage;
    }


    /**
     * Starts from the error's message value, and the display-error text overrides it when present.
     * The result is used as a translation key as is, without lowercasing, and an empty result
     * falls back to "invalid_voucher".
     */
    private String generalErrorMessage(ApiResponseData<VoucherResponse> responseData) {


        String errorMessage = "";
        if (responseData != null
                && responseData.getError() != null
                && responseData.getError().getMessageValue() != null) {

            errorMessage = responseData.getError().getMessageValue();
        }

        if (responseData != null
                && responseData.getError() != null
                && responseData.getError().getDetails() != null
                && responseData.getError().getDetails().getDisplayError() != null
                && responseData.getError().getDetails().getDisplayError().getText() != null) {

            errorMessage = responseData.getError().getDetails().getDisplayError().getText();
        }


        if (TextUtils2.isEmptyOrNullString(errorMessage)) {

            errorMessage = translationRepo.getTranslation("invalid_voucher");
        } else {
            errorMessage = translationRepo.getTranslation(errorMessage);
        }

        return errorMessage;
    }


    /**
     * Every method defaults to doing nothing, so callers override only the outcomes they handle.
     * onStarted comes before the request, and onRequestFinished always precedes the outcome call.
     */
    public interface VoucherCallback {


        default void onBlocked() {

        }

        default void onUnknownError() {

        }

        default void onRequestFinished() {

        }

        default void onCodeRejected() {

        }

        default void onFailedWithMessage(String message) {

        }

        default void onNoArea() {
        }

        default void onStarted() {
        }

        default void onVoucherApplied(Voucher voucher) {
        }

    }

    /**
     * paymentMethod must not be null, because equalsIgnoreCase is called on it. For "money", in
     * any case, the brand and token are sent as empty strings.
     */
    public void applyVoucher(String code, String paymentMethod, String category, @NonNull PositionDTO pickup, PositionDTO dropoff, VoucherCallback callback) {

        if (callback == null) {
            return;
        }

        if (AreaManager.getInstance().getCurrentArea() == null) {
            callback.onNoArea();
            return;
        }

        callback.onStarted();


        String cardBrand = "";
        String token = "";
        if (!paymentMethod.equalsIgnoreCase("money")) {
            // A selected credit card (non-null cardId) takes precedence over a HyperPay card
            // (non-null registrationID); with neither, empty strings are sent.
            if (RideRequestHolder.initialize(EasyApp.getApp()).getCreditCardRecord().cardId != null) {
                cardBrand = RideRequestHolder.initialize(EasyApp.getApp()).getCreditCardRecord().flag;
                token = RideRequestHolder.initialize(EasyApp.getApp()).getCreditCardRecord().cardId;

            } else if (RideRequestHolder.initialize(EasyApp.getApp()).getHyperPayCardRecord().registrationID != null) {

                cardBrand = RideRequestHolder.initialize(EasyApp.getApp()).getHyperPayCardRecord().cardBrand;
                token = RideRequestHolder.initialize(EasyApp.getApp()).getHyperPayCardRecord().registrationID;
            }
        }

        // The area code and customer id are read when the request is built, not when it is
        // answered.
        VoucherDTO voucherDto = new VoucherDTO(AreaManager.getInstance().getCurrentArea().code, CustomerRepositoryImpl.getInstance().getCustomer().id, code, paymentMethod, category, cardBrand, token, pickup, dropoff);
        voucherEndpoints.submitVoucher(voucherDto, new ApiCallback<VoucherResponse>() {


            @Override
            public void onFailed(@NotNull ApiResponseData<? extends VoucherResponse> responseData) {

                callback.onRequestFinished();

                try {
                    // The Darb check takes the status code and the error code, or null when there
                    // is no error, and a match ends in onCodeRejected. Otherwise an error body
                    // wins, a null model is treated as blocked, a valid model as unknown, and the
                    // rest get the general message.
                    if (DarbNavigation.INSTANCE.isDarbRejection(responseData.getStatusCode(), responseData.getError() != null ? responseData.getError().getCodeValue() : null)) {
                        callback.onCodeRejected();
                    } else {
                        String errorMessage;
                        // Raw casts adapt the wildcard response type to the helpers, which take
                        // ApiResponseData<VoucherResponse>.
                        if (VoucherErrorsKt.hasErrorBody((ApiResponseData) responseData)) {

                            errorMessage = voucherErrorMessage((ApiResponseData) responseData);
                            callback.onFailedWithMessage(errorMessage);
                        } else if (responseData.getModel() == null) {
                            callback.onBlocked();
                        } else {
                            if (responseData.getModel().isValid()) {
                                callback.onUnknownError();
                            } else {
                                errorMessage = generalErrorMessage((ApiResponseData) responseData);
                                callback.onFailedWithMessage(errorMessage);
                            }
                        }

                    }

                } catch (NullPointerException e) {
                    // A NullPointerException raised while classifying is reported and swallowed,
                    // so the caller then receives onRequestFinished without any outcome callback.
                    CrashReporter.createExceptionReport(e).send();
                }
            }

            @Override
            public void onSucceed(@NotNull ApiResponseData<? extends VoucherResponse> responseData) {

                callback.onRequestFinished();
                // The response model is mapped to a domain Voucher before it reaches the callback.
                Voucher voucher = VoucherMapper.toVoucher(responseData.getModel());
                callback.onVoucherApplied(voucher);
            }


        });

    }

    private String pickErrorMessage(ApiResponseData<VoucherResponse> response) {
        boolean hasErrorBody = VoucherErrorsKt.hasErrorBody(response);
        // Messages from an error body use the lowercased error key; any other response uses the
        // general message or display text.
        return hasErrorBody ? this.voucherErrorMessage(response) : this.generalErrorMessage(response);
    }


    /**
     * Card details come from the given record; a null record sends an empty brand and token,
     * whatever the payment method.
     */
    public void applyCreditCardVoucher(String code, CreditCardRecord cardRecord, String paymentMethod, String category, @NonNull PositionDTO pickup, PositionDTO dropoff, VoucherCallback callback) {

        if (callback == null) {
            return;
        }

        if (AreaManager.getInstance().getCurrentArea() == null) {
            callback.onNoArea();
            return;
        }

        callback.onStarted();

        String cardBrand = "";
        String token = "";

        if (cardRecord != null) {
            cardBrand = cardRecord.flag;
            token = cardRecord.cardId;
        }

        VoucherDTO voucherDto = new VoucherDTO(AreaManager.getInstance().getCurrentArea().code, CustomerRepositoryImpl.getInstance().getCustomer().id, code, paymentMethod, category, cardBrand, token, pickup, dropoff);
        voucherEndpoints.submitVoucher(voucherDto, new ApiCallback<VoucherResponse>() {


            @Override
            public void onFailed(@NotNull ApiResponseData<? extends VoucherResponse> responseData) {

                callback.onRequestFinished();

                if (DarbNavigation.INSTANCE.isDarbRejection(responseData.getStatusCode(), responseData.getError() != null ? responseData.getError().getCodeValue() : null)) {
                    callback.onCodeRejected();
                } else {
                    // Unlike applyVoucher, a null model is reported as blocked here even when an
                    // error body is present, and the error body only chooses which message a
                    // non-valid model gets.
                    if (responseData.getModel() == null) {
                        callback.onBlocked();
                    } else {
                        if (responseData.getModel().isValid()) {
                            callback.onUnknownError();
                        } else {
                            String errorMessage = pickErrorMessage((ApiResponseData) responseData);
                            callback.onFailedWithMessage(errorMessage);
                        }
                    }

                }

            }

            @Override
            public void onSucceed(@NotNull ApiResponseData<? extends VoucherResponse> responseData) {

                callback.onRequestFinished();
                Voucher voucher = VoucherMapper.toVoucher(responseData.getModel());
                callback.onVoucherApplied(voucher);
            }


        });

    }

    /**
     * Same flow as applyCreditCardVoucher, with the HyperPay brand and registration id sent as the
     * card brand and token.
     */
    public void applyHyperPayVoucher(String code, HyperPayCardRecord cardRecord, String paymentMethod, String category, @NonNull PositionDTO pickup, PositionDTO dropoff, VoucherCallback callback) {
        if (callback == null) {
            return;
        }
        if (AreaManager.getInstance().getCurrentArea() == null) {
            callback.onNoArea();
            return;
        }
        callback.onStarted();
        String cardBrand = "";
        String token = "";
        if (cardRecord != null) {
            cardBrand = cardRecord.cardBrand;
            token = cardRecord.registrationID;
        }
        VoucherDTO voucherDto = new VoucherDTO(AreaManager.getInstance().getCurrentArea().code, CustomerRepositoryImpl.getInstance().getCustomer().id, code, paymentMethod, category, cardBrand, token, pickup, dropoff);
        voucherEndpoints.submitVoucher(voucherDto, new ApiCallback<VoucherResponse>() {
            @Override
            public void onFailed(@NotNull ApiResponseData<? extends VoucherResponse> responseData) {
                callback.onRequestFinished();
                if (DarbNavigation.INSTANCE.isDarbRejection(responseData.getStatusCode(), responseData.getError() != null ? responseData.getError().getCodeValue() : null)) {
                    callback.onCodeRejected();
                } else {
                    // Failures are classified in the same order as in applyCreditCardVoucher, and
                    // no NullPointerException is caught around them.
                    if (responseData.getModel() == null) {
                        callback.onBlocked();
                    } else {
                        if (responseData.getModel().isValid()) {
                            callback.onUnknownError();
                        } else {
                            String errorMessage = pickErrorMessage((ApiResponseData) responseData);
                            callback.onFailedWithMessage(errorMessage);
                        }
                    }
                }
            }

            @Override
            public void onSucceed(@NotNull ApiResponseData<? extends VoucherResponse> responseData) {
                // Success always calls onRequestFinished before onVoucherApplied, matching the
                // other two entry points.
                callback.onRequestFinished();
                Voucher voucher = VoucherMapper.toVoucher(responseData.getModel());
                callback.onVoucherApplied(voucher);
            }
        });
    }
}
