/*
 * Collects a new credit card's holder name, number, CVV and expiry, plus any extra fields the
 * current area asks for, and hands them to a presenter that validates, saves or deletes cards. The
 * presenter is built in onCreate with this activity as its view and drives the screen through the
 * view methods here: loading, errors, Visa Checkout and finishing. Card rules from the current
 * user are turned once into per-brand flag and prefix data in mCardBrands. Each area display
 * resets which brands are accepted and rebuilds the extra fields, and a text watcher on the number
 * field picks the brand as the user types. EventBus delivers area changes and location updates
 * while the activity is started, and a valid location update can start a location check that
 * restarts the presenter.
 */
package me.com.bravono.presentation.paymentmethods.addcreditcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.model.LatLng;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import event.AreaChangedEvent;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.infrastructure.service.utils.CreditCardTextWatcher;
import me.com.bravono.infrastructure.service.utils.InputMasks;
import me.com.bravono.infrastructure.service.utils.MaskWatchers;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.models.Area;
import me.com.bravono.models.UserProfile;
import me.com.bravono.models.CreditCard;
import me.com.bravono.models.CreditCardRule;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.PaymentExtraField;
import me.com.bravono.models.PaymentRules;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.ConfirmDialog;
import me.com.bravono.presentation.shared.dialogs.IconMessageDialog;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.presentation.checkout.visa.VisaCheckoutFragment;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

public class AddPaymentMethodActivity extends BaseActivity implements ConfirmDialog.ConfirmDialogListener, AddPaymentMethodContract.View, VisaCheckoutFragment.Listener, IconMessageDialog.Listener {

    /**
     * Intent flag that defaults to false when absent. Visa Checkout is shown only when it is true
     * and the presenter also reports the feature enabled.
     */
    public static final String EXTRA_DISPLAY_VISA_CHECKOUT = "me.com.bravono.extra.DISPLAY_VISA_CHECKOUT";
    @BindView(R.id.expireCard)
    EditText mViewExpireCard;

    @BindView(R.id.radioCheck)
    CheckBox mCheckAcceptTermsOfUse;

    @BindView(R.id.cardNumber)
    EditText mNumberText;

    @BindView(R.id.cardFlagImg)
    ImageView mBrandImage;

    @BindView(R.id.container_extra_fields)
    LinearLayout mExtraFieldsLayout;

    @BindView(R.id.check)
    LinearLayout mBoxTermsOfUse;

    private CreditCard mCreditCard;
    public boolean mAreaSelected;
    public boolean mLocationRequested;
    private boolean mRulesLoaded;
    private AddPaymentMethodContract.Presenter mPresenter;
    private String mSelectedBrand;
    private Dialog mDialog;
    private VisaCheckoutFragment mVisaCheckoutFragment;
    /**
     * Filled only by loadCardRules. EnumMap iterates in enum declaration order, which decides the
     * winner in updateCardBrand when several accepted prefixes match.
     */
    private Map<CreditCardRule.CardType, CardBrandInfo> mCardBrands = new EnumMap<>(CreditCardRule.CardType.class);
    /**
     * Holds the mandatory extra-field inputs. Each input's tag holds its field type, used as the
     * map key in getMandatoryFieldValues. showArea clears both vectors before rebuilding the
     * fields.
     */
    private final Vector<EditText> mMandatoryFields = new Vector<>();
    private final Vector<EditText> mOptionalFields = new Vector<>();

    /**
     * Set only when the area has an extra field of type cpf. When it stays null, getCpfValue
     * returns null.
     */
    private EditText mCpfText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter keeps this activity as its view. start() is called again from
        // requestLocationCheck once a location becomes available.
        mPresenter = new me.com.bravono.presentation.paymentmethods.addcreditcard.presenter.AddPaymentMethodPresenter(new AddPaymentMethodInteractor(), this);
        mPresenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the two onEventMainThread
        // subscribers only receive events while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {

        // The event's contents are not read; the area always comes from AreaManager. With no area,
        // only the card rules are loaded, because showArea dereferences the area.
        Area area = AreaManager.getInstance().getCurrentArea();
        if(area != null) {
            showArea(area);
        } else {
            loadCardRules();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_card);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // Setting this here makes the LocationUpdateEvent handler skip starting a location check.
        mAreaSelected = true;
        showArea(AreaManager.getInstance().getCurrentArea());
    }

    public void showArea(Area area) {
        // loadCardRules does real work only until rules have been loaded once, so mCardBrands is
        // filled before the accepted flags are reset below.
        loadCardRules();

        // Clearing the views, both field vectors and mCpfText keeps fields from a previous area
        // from being shown twice or still submitted.
        mExtraFieldsLayout.removeAllViews();
        mMandatoryFields.clear();
        mOptionalFields.clear();
        mCpfText = null;
        // All brands start unaccepted and enableAcceptedCards turns on only those the area lists.
        // With null payment rules, none are accepted and no brand can be selected.
        for (CardBrandInfo brandInfo : mCardBrands.values()) {
            brandInfo.mAccepted = false;
        }

        PaymentRules paymentRules = area.paymentRules;

        if (paymentRules != null) {
            if (paymentRules.extraFields.length > 0) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < paymentRules.extraFields.length; i++) {
                    addExtraField(paymentRules.extraFields[i], layoutInflater);
                }
            }

            enableAcceptedCards(paymentRules);
        }
        // Re-runs brand detection on the number already typed, so it is checked against the new
        // accepted set. Spaces are stripped so prefixes compare against digits only.
        updateCardBrand(mNumberText.getText().toString().replaceAll(" ", ""));

        String termsUse = area.getSettings().termsUse;

        // The checkbox's visibility is what onSaveClick reports to the presenter as whether terms
        // acceptance is required.
        if (StringUtils.isNotEmpty(termsUse)) {
            mBoxTermsOfUse.setVisibility(View.VISIBLE);
            TextView txtCheck = (TextView) findViewById(R.id.txtCheck);
            txtCheck.setText(termsUse);
            txtCheck.setOnClickListener(v -> openTermsOfUse(area, v));
        } else {
            mBoxTermsOfUse.setVisibility(View.GONE);
            mCheckAcceptTermsOfUse.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestLocationCheck() {

        LatLng local = LocationTrackingService.getLastLatLng();

        // A fix of exactly (0, 0) is treated as no location, and then nothing happens. Otherwise
        // the position is encoded as a geohash string for the location check dialog.
        if (local.latitude != 0 || local.longitude != 0) {
            String geoHash = GeoHash.encodeHash(local.latitude, local.longitude);

            LocationCheckDialog.checkLocation(getSupportFragmentManager(), geoHash, new LocationCheckDialog.LocationCheckListener() {
                @Override
                public void onLocationAvailable() {
                    // On success the area counts as selected, its availability is logged, and the
                    // presenter starts again.
                    mAreaSelected = true;
                    Area area = AreaManager.getInstance().getCurrentArea();
                    trackArea(area);
                    mPresenter.start();
                }

                @Override
                public void onLocationUnavailable(boolean disabled) {
                    // disabled picks the provider-off message over the no-fix message. Either way
                    // the screen closes.
                    int textId = disabled ? R.string.call_taxi_location_provider_error_info : R.string.call_taxi_unable_to_get_location;
                    Toast.makeText(AddPaymentMethodActivity.this, textId, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    @Override
    public void logAnalyticsEvent(String message) {
        AnalyticsTracker.getInstance().trackAddCardEvent(message);
    }

    @Override
    public void finishWithResult(int result) {
        setResult(result);
        finish();
    }

    @Override
    public void showVisaCheckoutFragment() {
        if (getIntent().getBooleanExtra(EXTRA_DISPLAY_VISA_CHECKOUT, false) && mPresenter.isVisaCheckoutEnabled()) {
            mVisaCheckoutFragment = VisaCheckoutFragment.newInstance(AreaManager.getInstance().getCurrentArea().visaCheckoutProfile, EasyApp.getInstance().getCurrentUser().visaCheckoutSettings);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_visa_checkout_container, mVisaCheckoutFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public Map<String, String> getMandatoryFieldValues() {
        Map<String, String> fields = new HashMap<>();
        for (EditText editText : mMandatoryFields) {
            // Keys are field types. If two fields share a type, the later one in the vector
            // overwrites the earlier one.
            fields.put(editText.getTag().toString(), editText.getText().toString());
        }
        return fields;
    }

    @Override
    public void trackStatusCode(int statusCode) {
        AnalyticsTracker.getInstance().trackAddCardStatus(String.valueOf(statusCode));
    }

    @Override
    public void showCpfError(Integer errorStringResId) {
        // A null resource id clears the error. Otherwise the device vibrates for 500 ms and the
        // message is shown on the CPF field.
        if (errorStringResId == null) {
            mCpfText.setError(null);
        } else {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            mCpfText.setError(getString(errorStringResId));
        }
    }

    @Override
    public String getCpfValue() {
        return mCpfText != null ? mCpfText.getText().toString() : null;
    }

    @Override
    public Map<String, String> getOptionalFieldValues() {
        Map<String, String> fields = new HashMap<>();
        for (EditText editText : mOptionalFields) {
            fields.put(editText.getTag().toString(), editText.getText().toString());
        }
        return fields;
    }

    @Override
    public void showToast(int messageResId) {
        Toast.makeText(this, getString(messageResId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void addExpireDateMask() {
        // The mask puts a slash after the first two digits of the expiry input.
        mViewExpireCard.addTextChangedListener(MaskWatchers.create("##/##", mViewExpireCard));
    }

    @Override
    public void showLoading() {
        // Each call replaces mDialog with a new dialog, so hideLoading2 dismisses only the most
        // recent one.
        mDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        mDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismiss(mDialog);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void clearCreditCard() {
        mCreditCard = null;
    }

    @Override
    public void showVisaCheckoutSuccess() {
        // Request code 10102 links this dialog to onDialogResult, and onActivityResult forwards
        // the same code to the Visa Checkout fragment.
        IconMessageDialog dialog = IconMessageDialog.newInstance(R.drawable.logo_visa_checkout_g, R.string.add_card_visa_checkout_success);
        dialog.showForResult(getSupportFragmentManager(), dialog.getClass().getName(), 10102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mVisaCheckoutFragment is only assigned in showVisaCheckoutFragment.
        if (requestCode == 10102) {
            mVisaCheckoutFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDialogResult(int requestCode, Bundle result) {
        if (requestCode == 10102) {
            // Closing the success dialog ends the screen with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void openTermsOfUse(Area area, View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(area.getSettings().termsUseUrl));
        startActivity(browserIntent);
    }

    private void onCpfFocusChanged(View v, boolean hasFocus) {
        // The CPF is validated only when the field loses focus, not on every keystroke.
        if (!hasFocus) {
            String cpf = mCpfText.getText().toString();
            mPresenter.validateCpf(cpf);
        }
    }
    @OnFocusChange(R.id.cardNumber)
    void onFocusNumberTextChanged(View v, boolean hasFocus) {

        // Every non-digit character is removed, including the spaces added while typing. For
        // example, "4111 1111" becomes "41111111".
        String cardNumber = mNumberText.getText().toString().replaceAll("[^0-9]", "");

        if (!hasFocus) {

            // A null brand means no accepted brand's prefix matched. The error is shown locally
            // and the presenter is not called.
            if (mSelectedBrand == null) {
                Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                showCardNumberError(R.string.invalid_card);
            } else {
                mPresenter.validateCardNumber(cardNumber);
            }
        }
    }

    // Shows the flag of the brand whose prefix matches; only accepted brands are selected.
    private void updateCardBrand(String pan) {
        // Both are reset first, so a number that matches no accepted prefix leaves no brand
        // selected and no flag shown.
        mSelectedBrand = null;
        mBrandImage.setImageBitmap(null);

        for (CreditCardRule.CardType cardType : mCardBrands.keySet()) {
            CardBrandInfo brandInfo = mCardBrands.get(cardType);
            for (String prefix : brandInfo.mRule.prefixes) {
                // Every accepted match overwrites the previous one, so the last accepted match in
                // enum declaration order decides. A matched but unaccepted brand changes nothing.
                if (pan.startsWith(prefix) && brandInfo.mAccepted) {
                    mBrandImage.setImageBitmap(brandInfo.mFlagBitmap);
                    mBrandImage.setVisibility(View.VISIBLE);
                    mSelectedBrand = brandInfo.mBrandName;
                }
            }
        }
    }

    @OnClick(R.id.btn_add)
    void onSaveClick(View v) {

        EditText name = (EditText) findViewById(R.id.name);
        EditText cvv = (EditText) findViewById(R.id.cvv);

        String cardNumber = mNumberText.getText().toString().replaceAll("[^0-9]", "");
        // The first argument tells the presenter whether terms acceptance is required, taken from
        // the checkbox's visibility. The brand is whatever updateCardBrand last selected, or null.
        mPresenter.saveCard(mCheckAcceptTermsOfUse.getVisibility() == View.VISIBLE, mCheckAcceptTermsOfUse.isChecked(), name.getText().toString(), cardNumber, cvv.getText().toString(), mSelectedBrand, mViewExpireCard.getText().toString());
    }

    /**
     * mRulesLoaded limits the work to one run. If there is no user or no rules, it stays false and
     * a later call tries again. The number watcher is added in the same run, so it is attached at
     * most once.
     */
    private synchronized void loadCardRules() {
        UserProfile config = EasyApp.getInstance().getCurrentUser();
        if (config == null) {
            return;
        }

        List<CreditCardRule> cardRules = config.creditCardRules;
        if (cardRules != null && !mRulesLoaded) {
            mRulesLoaded = true;
            Bitmap bitmap;
            String brandName;
            for (CreditCardRule rule : cardRules) {
                for (CreditCardRule.CardType type : CreditCardRule.CardType.values()) {
                    // Rule names are matched to enum constants ignoring case, so a rule named
                    // "visa" maps to VISA. Rules with no matching constant are skipped, and a
                    // later rule of the same type replaces an earlier one.
                    if (rule.name.equalsIgnoreCase(type.name())) {
                        bitmap = null;
                        brandName = null;
                        switch (type) {
                            case VISA:
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flag_visa);
                                brandName = "VISA";
                                break;
                            case MASTERCARD:
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flag_mastercard);
                                brandName = "MASTERCARD";
                                break;
                            case AMEX:
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flag_amex);
                                brandName = "AMEX";
                                break;
                            case DINERS:
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flag_diners);
                                brandName = "DINERS";
                                break;
                            case ELO:
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flag_elo);
                                brandName = "ELO";
                                break;
                        }

                        CardBrandInfo cardBrandInfo = new CardBrandInfo(bitmap, rule, brandName);
                        mCardBrands.put(type, cardBrandInfo);
                    }
                }
            }
            addNumberTextWatcher();
        }
    }
    private void addNumberTextWatcher() {

        mNumberText.addTextChangedListener(new CreditCardTextWatcher(mNumberText) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Spaces are stripped before prefix matching, and any error on the number field is
                // cleared on each edit.
                String pan = s.toString().replaceAll(" ", "");
                updateCardBrand(pan);
                mNumberText.setError(null);
            }
        });
    }

    private void addExtraField(PaymentExtraField extraField, LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.payment_extra_field, null);
        EditText editText = (EditText) view.findViewById(R.id.edit);
        TextView label = (TextView) view.findViewById(R.id.label);
        label.setText(extraField.hint);

        // The type is compared ignoring case. The CPF input accepts numbers only and is checked by
        // the presenter when it loses focus.
        if (extraField.type.equalsIgnoreCase("cpf")) {
            mCpfText = editText;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mCpfText.setOnFocusChangeListener((v, hasFocus) -> onCpfFocusChanged(v, hasFocus));
        }

        // The tag carries the field type, which getMandatoryFieldValues and getOptionalFieldValues
        // use as the map key.
        editText.setTag(extraField.type);
        if (extraField.mandatory) {
            mMandatoryFields.add(editText);
        } else {
            mOptionalFields.add(editText);
        }

        editText.setHint(extraField.hint != null ? extraField.hint : "");

        // For number fields, the allowed characters are limited to the field's inputDigits.
        if (extraField.inputType != null && extraField.inputType.equalsIgnoreCase("number")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setKeyListener(DigitsKeyListener.getInstance(extraField.inputDigits));
        }

        InputMasks.apply(editText, extraField.mask.value);

        mExtraFieldsLayout.addView(view);
    }

    private void trackArea(Area area) {
        logAreaAvailability(area);
    }

    private void logAreaAvailability(Area area) {
        String message;

        if (area != null) {
            FilterValue[] filterValues = area.requestOptions.paymentFilter.values;
            // An area with a null or empty payment filter is logged as available but without
            // payment methods.
            message = filterValues == null || filterValues.length == 0 ? "Area available, but no payment methods found" : "Area available and payment methods found";
        } else {
            message = "No orderConfigs available";
        }

        AnalyticsTracker.getInstance().trackAreaStatus(message);
    }

    private void enableAcceptedCards(PaymentRules paymentRules) {
        String[] brands = paymentRules.acceptedCreditCards;
        for (int i = brands.length - 1; i >= 0; i--) {
            // Only these exact lowercase names are recognised, and other entries are ignored.
            // acceptBrand does nothing for a type with no loaded rule.
            switch (brands[i]) {
                case "visa":
                    // Nothing here sets mAccepted back to false; showArea clears it before this
                    // runs.
                    acceptBrand(CreditCardRule.CardType.VISA);
                    break;
                case "mastercard":
                    acceptBrand(CreditCardRule.CardType.MASTERCARD);
                    break;
                case "amex":
                    acceptBrand(CreditCardRule.CardType.AMEX);
                    break;
                case "diners":
                    acceptBrand(CreditCardRule.CardType.DINERS);
                    break;
                case "elo":
                    acceptBrand(CreditCardRule.CardType.ELO);
                    break;
            }
        }
    }

    private void acceptBrand(CreditCardRule.CardType type) {
        CardBrandInfo brandInfo = mCardBrands.get(type);
        if (brandInfo != null) {
            brandInfo.mAccepted = true;
        }
    }

    @Override
    public void showDeleteConfirmDialog(CreditCard creditCard, String message, int positiveButtonResId, int negativeButtonResId) {
        // The card is kept so that onCreditCardConfirmed can pass it to the presenter's delete.
        mCreditCard = creditCard;
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(positiveButtonResId)
                .setNegativeButton(negativeButtonResId)
                .build()
                .show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    @Override
    public void onCreditCardConfirmed() {
        mPresenter.deleteCreditCard(mCreditCard);
    }

    @Subscribe
    public void onEventMainThread(LocationUpdateEvent event) {
        // A location check starts at most once, only while no area is selected, and only for a
        // location GeoUtils considers valid.
        if(!mAreaSelected && !mLocationRequested && GeoUtils.isValidLocation(event.getLocation())) {
            mLocationRequested = true;
            requestLocationCheck();
        }
    }

    @Override
    public void openLogin() {
        LoginActivityV2.start(this);
        finish();
    }

    @Override
    public void showCardNumberError(Integer errorStringResId) {
        if(errorStringResId == null) {
            mNumberText.setError(null);
        } else {
            mNumberText.setError(getString(errorStringResId));
        }
    }

    @Override
    public String getScreenName() {
        return "Payment/DeleteCard";
    }

    /**
     * Per-brand data: the flag image, the rule whose prefixes identify the brand, and the brand
     * name passed to the presenter. mAccepted is reset and set again on every showArea.
     */
    class CardBrandInfo {
        Bitmap mFlagBitmap;
        CreditCardRule mRule;
        String mBrandName;
        boolean mAccepted;

        CardBrandInfo(Bitmap flagBitmap, CreditCardRule rule, String brandName) {
            mFlagBitmap = flagBitmap;
            mRule = rule;
            mBrandName = brandName;
        }
    }
}
