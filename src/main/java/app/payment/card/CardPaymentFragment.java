/*
 * Runs the card entry form. It sets up a masked, validated input for each field based on the
 * selected brand, and detects the brand from the typed number through CardBinViewModel. It
 * validates the active fields and turns them into CardPaymentParams. Each brand change swaps
 * brandInfo and rebuilds inputFields, and that list decides which fields are validated and which
 * values are sent. Brand updates come from the brands LiveData into onBrandsChanged and setBrand.
 * A card read by the NFC reader or the camera scanner fills the number and expiry fields.
 */
package app.payment.card;

import scan.CardScanContract;

import payment.BasePaymentFragment;

import validation.CardNumberWatcher;
import validation.ExpiryWatcher;
import validation.HolderNameWatcher;
import validation.CvvWatcher;
import validation.PhoneCodeWatcher;
import validation.PhoneWatcher;

import input.CvvInputMask;
import input.InputMask;

import nfc.CardDetailsContract;

import device.ScannerSupport;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.zentero.mobile.connect.checkout.meta.CheckoutBrandDetectionType;
import com.zentero.mobile.connect.checkout.meta.CheckoutStorePaymentDetailsMode;
import com.zentero.mobile.connect.core.nfc.model.CardDetails;
import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;
import com.zentero.mobile.connect.payment.CVVMode;
import com.zentero.mobile.connect.payment.CardBrandInfo;
import com.zentero.mobile.connect.payment.PaymentParams;
import com.zentero.mobile.connect.payment.card.CardPaymentParams;

import io.card.payment.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class CardPaymentFragment extends BasePaymentFragment<CardFormView> implements CardPaymentView
{
    /**
     * Each mask is created once and then reused across brand changes; only its mask pattern or
     * watcher is replaced.
     */
    private InputMask cardNumberInput;
    private InputMask expiryInput;
    private InputMask holderNameInput;
    private InputMask cvvInput;
    private InputMask phoneCodeInput;
    private InputMask phoneInput;

    /**
     * Null means no specific brand is selected; the generic "CARD" brand is stored as null.
     */
    private String brand;
    /**
     * Stays null until setInstallments is called, and is sent only when installments are enabled.
     */
    private Integer installments;
    private boolean storePaymentDetails;

    private CardBinViewModel viewModel;

    /**
     * Registered as field initializers because the Activity Result API requires registration
     * before the fragment is created.
     */
    private final ActivityResultLauncher cardScanLauncher = registerForActivityResult(
            new CardScanContract(), this::fillFromScannedCard);

    private final ActivityResultLauncher cardDetailsLauncher = registerForActivityResult(
            new CardDetailsContract(), this::fillFromCardDetails);

    /**
     * The fields active for the current brand; getInputValue returns null for any input not listed
     * here.
     */
    private final List<InputMask> inputFields = new ArrayList<>();

    private CardBrandInfo brandInfo = new CardBrandInfo();

    @Override
    public void launchCardInput()
    {
        // The NFC reader is preferred; if neither reader nor scanner is supported, nothing is
        // launched.
        if (ScannerSupport.isSupported(requireContext())) {
            cardDetailsLauncher.launch(null);
        } else if (com.zentero.mobile.connect.utils.CardScanSupport.AVAILABLE) {
            cardScanLauncher.launch(null);
        }
    }

    @Override
    protected void initialize()
    {
        // The view model must exist before updateBrandInfo, because setupInputs installs
        // lookupBin, which calls it.
        setupViewModel();

        brand = getPaymentBrand();

        // The generic brand is treated as none, so default brand info applies until a brand is
        // detected.
        if ("CARD".equals(brand)) {
            brand = null;
        }

        updateBrandInfo(brand);

        getPaymentView().setListener(this);
        getPaymentView().showBrandIcon(brand);
    }

    @Override
    public boolean isScannerAvailable()
    {
        return ScannerSupport.isSupported(requireContext()) || com.zentero.mobile.connect.utils.CardScanSupport.AVAILABLE;
    }

    @Override
    protected PaymentParams createPaymentParams() throws PaymentException
    {
        return buildPaymentParams();
    }

    @Override
    protected boolean isInputValid()
    {
        return validateInputs();
    }

    @Override
    public void setInstallments(int installments)
    {
        this.installments = installments;
    }

    @Override
    public void setStorePaymentDetails(boolean storePaymentDetails)
    {
        this.storePaymentDetails = storePaymentDetails;
    }

    @Override
    public String getBrand()
    {
        return brand;
    }

    @Override
    public void setBrand(String brand)
    {
        // This guard stops a loop: onBrandsChanged calls setBrand, and a real change rebuilds
        // every input field.
        if (TextUtils.equals(this.brand, brand)) {
            return;
        }

        this.brand = brand;
        updateBrandInfo(brand);
        // Keeps the arguments bundle in line with the chosen brand; the framework keeps that
        // bundle when the fragment is recreated.
        requireArguments().putString("paymentBrand", brand);

        getPaymentView().showBrandIcon(brand);
    }

    private void setupViewModel()
    {
        // Uses the application context because the ViewModel can outlive this fragment and its
        // activity.
        ViewModelProvider.Factory factory = new CardBinViewModel.Factory(
                requireContext().getApplicationContext(),
                getCheckoutSettings(),
                getBrandsValidation()
        );
        viewModel = new ViewModelProvider(this, factory).get(CardBinViewModel.class);
        // Observing with the fragment as lifecycle owner stops updates once it is destroyed.
        viewModel.getBrandsLiveData().observe(this, this::onBrandsChanged);
    }

    private void setupInputs()
    {
        // Without clearing, each brand change would add the same inputs again and they would be
        // validated more than once.
        inputFields.clear();

        setupCardNumberField();
        setupHolderNameField();
        setupExpiryField();
        setupCvvField();

        EditText phoneCodeEditText = getPaymentView().getPhoneCodeView();
        EditText phoneNumberEditText = getPaymentView().getPhoneNumberView();
        // The phone fields are optional in the layout; without them the phone masks stay null and
        // no phone values are sent.
        if (phoneCodeEditText != null && phoneNumberEditText != null) {
            setupPhoneCodeField(phoneCodeEditText);
            setupPhoneField(phoneNumberEditText);
        }
    }

    private void updateBrandInfo(String brand)
    {
        // brandInfo must be updated first, because every setup method reads it.
        brandInfo = findBrandInfo(brand);
        setupInputs();
    }

    private CardBrandInfo findBrandInfo(String brand)
    {
        if (brand != null) {
            return getBrandsValidation().getBrandInfo(brand);
        }
        return new CardBrandInfo();
    }

    private void setupCardNumberField()
    {
        EditText editText = getPaymentView().getCardNumberView();
        if (cardNumberInput == null) {
            // The text listener runs lookupBin on each change, which drives brand detection.
            cardNumberInput = new InputMask(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .setMaxLength(40)
                    .setTextListener(this::lookupBin);
        }

        // The pattern and the expected length come from the current brandInfo, so they change
        // whenever the brand changes.
        cardNumberInput.setMask(getBrandCode())
                .setWatcher(new CardNumberWatcher(
                        requireContext(),
                        inputFormat -> applyCardNumberMask(editText, inputFormat),
                        brandInfo.getCardNumberPattern(),
                        brandInfo.getCardNumberLength())
                )
                .refresh();

        inputFields.add(cardNumberInput);
    }

    private void lookupBin(String input)
    {
        // In BINLIST mode only the first 8 characters are sent: "4111111" does nothing, while
        // "4111111111" requests "41111111", and later keystrokes hit the cache. Other modes detect
        // brands on every change.
        if (getCheckoutSettings().getBrandDetectionType() == CheckoutBrandDetectionType.BINLIST) {
            // The BIN lookup uses the first 8 digits
            if (input.length() >= 8) {
                viewModel.requestBrandsForBin(input.substring(0, 8));
            }
        } else {
            viewModel.applyBrandsForNumber(input);
        }
    }

    private void setupExpiryField()
    {
        EditText editText = getPaymentView().getExpiryDateView();
        if (expiryInput == null) {
            expiryInput = new InputMask(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .setMask("## / ####")
                    .setMaxLength(9);
        }

        expiryInput.setWatcher(new ExpiryWatcher(requireContext(),
                        inputFormat -> applyExpiryMask(editText, inputFormat),
                        brandInfo.isExpiryDateRequired(),
                        getCheckoutSettings().isExpiryDateCheckEnabled())
                )
                .refresh();

        inputFields.add(expiryInput);
    }

    private void setupHolderNameField()
    {
        EditText editText = getPaymentView().getHolderNameView();
        if (holderNameInput == null) {
            holderNameInput = new InputMask(editText, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // When the holder field is hidden it is left out of inputFields, so getHolderName returns
        // null.
        if (getCheckoutSettings().isCardHolderVisible()) {
            holderNameInput.setMaxLength(128)
                    .setWatcher(new HolderNameWatcher(
                            requireContext(), inputFormat -> applyHolderName(editText, inputFormat)
                    ));

            inputFields.add(holderNameInput);
        } else {
            getPaymentView().setViewVisibility(editText, View.GONE);
        }
    }

    private void setupPhoneField(EditText editText)
    {
        if (phoneInput == null) {
            phoneInput = new InputMask(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .setMask("###-###-####")
                    .setWatcher(new PhoneWatcher(
                            requireContext(), inputFormat -> applyPhoneMask(editText, inputFormat)
                    ))
                    .setMaxLength(25);
        }

        // When the brand does not need a phone, the field is hidden and left out of inputFields,
        // so its value is sent as null.
        if (brandInfo.isMobilePhoneRequired()) {
            inputFields.add(phoneInput);
            getPaymentView().setViewVisibility(editText, View.VISIBLE);
        } else {
            getPaymentView().setViewVisibility(editText, View.GONE);
        }
    }

    private void setupPhoneCodeField(EditText editText)
    {
        if (phoneCodeInput == null) {
            phoneCodeInput = new InputMask(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .setMask("+#")
                    .setWatcher(new PhoneCodeWatcher(
                            requireContext(), inputFormat -> applyPhoneCodeMask(editText, inputFormat)
                    ))
                    .setMaxLength(6);
        }

        // Follows the same rule as the phone number field, so the code and the number are shown or
        // hidden together.
        if (brandInfo.isMobilePhoneRequired()) {
            inputFields.add(phoneCodeInput);
            getPaymentView().setViewVisibility(editText, View.VISIBLE);
        } else {
            getPaymentView().setViewVisibility(editText, View.GONE);
        }
    }

    private void setupCvvField()
    {
        EditText editText = getPaymentView().getCvvView();
        if (cvvInput == null) {
            cvvInput = new CvvInputMask(editText);
        }

        // With CVVMode.NONE the field is hidden and left out of inputFields, so getCvv returns
        // null; OPTIONAL passes true as the watcher's last argument.
        if (brandInfo.getCvvMode() == CVVMode.NONE) {
            getPaymentView().setViewVisibility(editText, View.GONE);
        } else {
            cvvInput.setWatcher(new CvvWatcher(
                            requireContext(),
                            inputFormat -> applyCvvMask(editText, inputFormat),
                            brandInfo.getCvvLength(),
                            brandInfo.getCvvMode() == CVVMode.OPTIONAL)
                    )
                    .refresh();

            inputFields.add(cvvInput);
            getPaymentView().setViewVisibility(editText, View.VISIBLE);
        }
    }

    /**
     * This and the other apply methods show the watcher's string as the error on the given field.
     */
    private void applyCardNumberMask(EditText editText, String format)
    {
        getPaymentView().showFieldError(editText, format);
    }

    private void applyExpiryMask(EditText editText, String format)
    {
        getPaymentView().showFieldError(editText, format);
    }

    private void applyHolderName(EditText editText, String format)
    {
        getPaymentView().showFieldError(editText, format);
    }

    private void applyCvvMask(EditText editText, String format)
    {
        getPaymentView().showFieldError(editText, format);
    }

    private void applyPhoneCodeMask(EditText editText, String format)
    {
        getPaymentView().showFieldError(editText, format);
    }

    private void applyPhoneMask(EditText editText, String format)
    {
        getPaymentView().showFieldError(editText, format);
    }

    private CardPaymentParams buildPaymentParams() throws PaymentException
    {
        // brand can be null here when no brand has been chosen or detected.
        CardPaymentParams paymentParams = new CardPaymentParams(getCheckoutSettings().getCheckoutId(),
                brand,
                getCardNumber(),
                getHolderName(),
                getExpiryMonth(),
                getExpiryYear(),
                getCvv()
        );

        paymentParams.setStorePaymentDetails(shouldStorePaymentDetails());
        paymentParams.setShopperEmail(getCheckoutSettings().getShopperEmail());
        paymentParams.setMobilePhoneCountryCode(getPhoneCode());
        paymentParams.setMobilePhone(getPhoneNumber());

        if (getCheckoutSettings().isInstallmentsEnabled()) {
            paymentParams.setNumberOfInstallments(installments);
        }

        return paymentParams;
    }

    protected boolean shouldStorePaymentDetails()
    {
        // A visible option means the user's choice wins. When it is hidden, ALWAYS mode forces
        // true; otherwise the flag is used, which is false unless it was set.
        return isStorePaymentOptionVisible()
                ? storePaymentDetails
                : getCheckoutSettings().getStorePaymentDetailsMode() == CheckoutStorePaymentDetailsMode.ALWAYS || storePaymentDetails;
    }

    private String getCardNumber() throws PaymentException
    {
        // Read directly instead of through getInputValue, since the card number field is always
        // active; a null value raises a "Missing card number." PaymentException.
        return Optional.ofNullable(cardNumberInput.getValue())
                .orElseThrow(CardPaymentFragment::missingCardNumberException);
    }

    private String getExpiryMonth()
    {
        return ExpiryWatcher.extractMonth(expiryInput.getValue());
    }

    private String getExpiryYear()
    {
        return ExpiryWatcher.extractYear(expiryInput.getValue());
    }

    private String getHolderName()
    {
        return getInputValue(holderNameInput);
    }

    private String getBrandCode()
    {
        // Uses the current brand; a null brand gives the pattern of a default CardBrandInfo.
        return findBrandInfo(brand).getCardNumberPattern();
    }

    private static PaymentException missingCardNumberException()
    {
        return new PaymentException(PaymentError.paymentError("Missing card number."));
    }

    private String getCvv()
    {
        return getInputValue(cvvInput);
    }

    private String getPhoneCode()
    {
        // Null when the layout has no phone fields; when a phone is not required the field is not
        // active, so the value is also null.
        return phoneCodeInput != null ? getInputValue(phoneCodeInput) : null;
    }

    private String getPhoneNumber()
    {
        return phoneInput != null ? getInputValue(phoneInput) : null;
    }

    private String getInputValue(InputMask input)
    {
        if (inputFields.contains(input)) {
            return input.getValue();
        }
        return null;
    }

    private boolean validateInputs()
    {
        boolean result = true;
        // The loop does not stop at the first invalid field, so validate runs on every active
        // input.
        for (InputMask input : inputFields) {
            input.validate();
            if (!input.isValid()) {
                result = false;
            }
        }
        return result;
    }

    private void fillFromCardDetails(CardDetails cardDetails)
    {
        if (cardDetails == null) {
            return;
        }
        getPaymentView().getCardNumberView().setText(cardDetails.getCardNumber());
        // Month and year are joined without a separator, for example "12" and "2030" give
        // "122030".
        getPaymentView().getExpiryDateView().setText(joinCardDetails(cardDetails));
    }

    private String joinCardDetails(CardDetails cardDetails)
    {
        String month = cardDetails.getExpiryMonth();
        String year = cardDetails.getExpiryYear();
        // If either part is missing, an empty string is returned, which clears the expiry field.
        if (month != null && year != null) {
            return month + year;
        }
        return "";
    }

    private void fillFromScannedCard(CreditCard creditCard)
    {
        if (creditCard == null) {
            return;
        }
        getPaymentView().getCardNumberView().setText(creditCard.getFormattedCardNumber());
        getPaymentView().getExpiryDateView().setText(formatScannedExpiry(creditCard));
    }

    private String formatScannedExpiry(CreditCard creditCard)
    {
        if (creditCard.isExpiryValid()) {
            // The month is padded to two digits, for example month 3 and year 2027 give "032027".
            return new DecimalFormat("00").format(creditCard.expiryMonth)
                    + creditCard.expiryYear;
        }
        return "";
    }

    private void onBrandsChanged(Set<String> brands)
    {
        // The current brand is kept if the set contains it; otherwise the first brand in iteration
        // order is chosen. An empty set clears the brand.
        if (!brands.isEmpty()) {
            if (!brands.contains(brand)) {
                setBrand(brands.iterator().next());
            }
        } else {
            setBrand(null);
        }

        // Called after setBrand, so the view shows the brand list after the fields have been
        // rebuilt for the new brand.
        getPaymentView().showBrands(brands);
    }
}
