/*
 * Shows either an entry form for a new card or delete and favourite controls for a saved card,
 * depending on whether a card id argument was given. In the new-card mode it loads card type rules
 * from the current user's profile into a map keyed by type and enables only the types the current
 * area accepts. A text watcher on the number field then picks the brand icon and card type as the
 * user types. Submitting passes the fields to AddCardPresenter, which reports back through the
 * CardOperationsView callbacks. Delete, favourite and saved-card results go up to the host
 * activity through CardOperationsListener, and area and location events arrive over EventBus
 * between onStart and onStop.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.model.LatLng;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import event.AreaChangedEvent;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.location.LocationUpdateEvent;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.UserProfile;
import me.com.bravono.models.Area;
import me.com.bravono.models.CreditCard;
import me.com.bravono.models.CreditCardRule;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.PaymentRules;
import me.com.bravono.presentation.account.wallet.cards.add.AddCardPresenter;
import me.com.bravono.presentation.account.wallet.cards.add.CardModel;
import me.com.bravono.presentation.account.wallet.cards.add.contract.CardOperations;
import me.com.bravono.presentation.account.wallet.cards.add.contract.CardOperationsListener;
import me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.activities.ChoseOrAddCardActivity;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.shared.dialogs.CustomDatePickerDialogFragment;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view and also as a CardChangeListener, so a card chosen elsewhere can
 * be pushed into the form through onCardChanged.
 */
public class CreditCardBottomPagerFragment extends Fragment implements CardOperations.CardOperationsView,
        ChoseOrAddCardActivity.CardChangeListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two must use the same
     * keys.
     */
    private final static String ARG_CARD_ID = "card_id";
    private final static String ARG_CARD_NUMBER = "card_number";
    private final static String ARG_IS_CARD_FAV = "is_card_fav";

    /**
     * Null or empty selects the new-card layout in onCreateView; otherwise it is the id passed to
     * the delete and favourite listener calls.
     */
    private String cardId;
    private String cardNumber;
    /**
     * Read only from the arguments and never changed here, so the favourite button keeps the state
     * the fragment was created with.
     */
    private boolean cardFav;

    // - Presenter:
    private AddCardPresenter presenter;

    // - Listener:
    private CardOperationsListener listener;

    @BindView(R.id.edt_cards_number)
    AppCompatEditText edtCardsNumber;
    @BindView(R.id.edt_cards_holder_name)
    AppCompatEditText edtCardsHolderName;
    @BindView(R.id.lyt_expire_cvv)
    LinearLayout lytExpireCvv;
    @BindView(R.id.edt_expire_date)
    AppCompatEditText edtExpireDate;
    @BindView(R.id.edt_cvv)
    AppCompatEditText edtCvv;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.btn_save_and_add)
    Button btnSaveAndAdd;
    @BindView(R.id.btn_delete_card)
    TextView mBtnDelete;
    @BindView(R.id.btn_fav_card)
    TextView mBtnFav;
    @BindView(R.id.layout_add_card)
    View mLayAddCard;
    @BindView(R.id.lay_added_card)
    View mLayAddedCard;

    /**
     * Replaced on each showLoading call, so hideLoading dismisses only the most recent dialog.
     */
    private Dialog loadingDialog;
    /**
     * Set from the layout_direction string resource; it decides which side of the number field
     * gets the brand icon.
     */
    boolean isRtl;
    /**
     * Set once the rules list has actually been read, so the map and the text watcher are built at
     * most once per fragment instance.
     */
    private boolean rulesLoaded;

    /**
     * The location update handler acts only while both flags are false; both are public and also
     * set by this class.
     */
    public boolean areaLoaded;
    public boolean locationRequested;

    // Card rules
    static class CardTypeInfo {
        CreditCardRule rule;
        int iconResId;
        String cardTypeName;
        boolean enabled;

        CardTypeInfo(
                int iconResId, CreditCardRule rule,
                String cardTypeName) {
            this.iconResId = iconResId;
            this.rule = rule;
            this.cardTypeName = cardTypeName;
        }
    }

    /**
     * Keyed by card type, so a later rule of the same type replaces an earlier one. EnumMap
     * iterates in enum declaration order, which matters in updateCardIcon.
     */
    private Map<CreditCardRule.CardType, CardTypeInfo> cardRules =
            new EnumMap<>(CreditCardRule.CardType.class);
    /**
     * Type name of the last enabled rule whose prefix matched, or null; it is passed as-is to the
     * presenter, and a null value makes the number field vibrate and show an error when it loses
     * focus.
     */
    String cardType;

    /**
     * Fragments are re-created through the no-argument constructor, so all inputs go through the
     * arguments bundle instead.
     */
    public CreditCardBottomPagerFragment() {
    }

    /**
     * Stores the inputs in the arguments bundle so they survive the fragment being re-created.
     */
    public static CreditCardBottomPagerFragment newInstance(
            String cardId, String cardNumber, boolean isFav) {
        CreditCardBottomPagerFragment fragment = new CreditCardBottomPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CARD_ID, cardId);
        args.putString(ARG_CARD_NUMBER, cardNumber);
        args.putBoolean(ARG_IS_CARD_FAV, isFav);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a clearer message when the host activity does not implement the
            // listener.
            listener = (CardOperationsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement CardOperationsListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments bundle exists, which holds only when the fragment was built
        // through newInstance.
        cardId = getArguments().getString(ARG_CARD_ID);
        cardNumber = getArguments().getString(ARG_CARD_NUMBER);
        cardFav = getArguments().getBoolean(ARG_IS_CARD_FAV);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_credit_card_bottom_pager, container, false);
        ButterKnife.bind(this, view);
        isRtl = getString(R.string.layout_direction).equals("RTL");
        // A new presenter is made each time the view is created, bound to this fragment as its
        // view.
        presenter = new AddCardPresenter(new CardModel(), this);

        presenter.checkArea();
        areaLoaded = true;

        // Only the new-card path calls applyAreaRules, so only that path loads the rules and
        // installs the number watcher.
        if (cardId == null || cardId.isEmpty()) {
            mLayAddCard.setVisibility(View.VISIBLE);
            mLayAddedCard.setVisibility(View.GONE);
            applyAreaRules(AreaManager.getInstance().getCurrentArea());
        } else {
            mLayAddCard.setVisibility(View.GONE);
            mLayAddedCard.setVisibility(View.VISIBLE);

            // The selected state drives the favourite button's look for a saved card.
            mBtnFav.setSelected(cardFav);
        }

        return view;
    }

    @OnClick(R.id.btn_save_and_add)
    void onSaveAndAddClicked(Button view) {
        submitCard();
    }

    @OnClick(R.id.btn_delete_card)
    void onDeleteCardClicked(TextView view) {
        // The confirmation dialog cannot be cancelled by back or an outside touch, so only the yes
        // or no button closes it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_yes_no);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textART = (TextView) dialog.findViewById(R.id.tv_title);
        textART.setText(R.string.delete_card_title);

        String message = getString(R.string.delete_card_message);
        // Appends the stored number on a new line; with a cardNumber of "1234" the message ends
        // with "XXXX-1234".
        message += "\nXXXX-" + cardNumber;

        TextView textMessage = (TextView) dialog.findViewById(R.id.tv_description);
        textMessage.setText(message);

        Button button = (Button) dialog.findViewById(R.id.btn_yes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the dialog closes; no deletion happens here.
                listener.onDeleteCard(cardId);
                dialog.dismiss();
            }
        });

        Button buttonNo = (Button) dialog.findViewById(R.id.btn_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btn_fav_card)
    void onFavCardClicked(TextView view) {
        // Only a card not already marked favourite in its arguments is sent to the listener.
        if (!cardFav)
            listener.onFavoriteCard(cardId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so both subscriber methods receive events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(LocationUpdateEvent locationUpdateEvent) {
        if (areaLoaded == false && locationRequested == false && LocationTrackingService
                .isValidLocation(locationUpdateEvent.getLocation())) {
            // The flag is set before the request so later location updates do not start a second
            // check.
            locationRequested = true;
            requestLocation();
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void addCard(String number, String name, String expirationDate, String ccv) {
        // Strips everything but digits; "4111 1111-1111 1111" becomes "4111111111111111". The card
        // type sent is whatever the watcher last picked, possibly null.
        number = number.replaceAll("[^0-9]", "");
        presenter.addCard(true, true, name, number, ccv, cardType,
                expirationDate);
    }

    public void submitCard() {
        String number = edtCardsNumber.getText().toString();
        String name = edtCardsHolderName.getText().toString();
        String date = edtExpireDate.getText().toString();
        String cvv = edtCvv.getText().toString();
        // All four fields must be non-empty; otherwise only the error text is set and nothing
        // reaches the presenter.
        if (StringUtils.isNotEmpty(number) &&
                StringUtils.isNotEmpty(name) &&
                StringUtils.isNotEmpty(date) &&
                StringUtils.isNotEmpty(cvv)) {
            addCard(number, name, date, cvv);
        } else {
            txtError.setText(R.string.add_card_error);
        }
    }

    @OnClick(R.id.edt_expire_date)
    void onExpireDateClicked(final AppCompatEditText expireDate) {
        String date = expireDate.getText().toString();
        // The picker opens on the field's current text, and the chosen date is written straight
        // back into the same field.
        DialogFragment dialogFragment = CustomDatePickerDialogFragment.newInstance(date,
                new CustomDatePickerDialogFragment.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        expireDate.setText(date);
                    }
                });
        dialogFragment.setCancelable(true);
        // Shown through the child fragment manager, so the picker belongs to this fragment.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getName());
    }

    @OnFocusChange(R.id.edt_cards_number)
    void onFocusNumberTextChanged(
            View v, boolean hasFocus) {
        // Gaining focus does nothing; on losing it, an unrecognised type vibrates for 500 ms and
        // shows invalid_card, and a known type is handed to the presenter to validate.
        String number = edtCardsNumber.getText().toString().replaceAll("[^0-9]", "");
        if (!hasFocus) {
            if (cardType == null) {
                Vibrator vibrator =
                        (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                showCardError(R.string.invalid_card);
            } else {
                presenter.validateCardNumber(number);
            }
        }
    }

    private void updateCardIcon(String number) {
        // Starts each pass with no type and only the generic number icon on the leading side, so
        // text that no longer matches clears an earlier brand.
        cardType = null;
        if (isRtl) {
            edtCardsNumber.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.icon_card_s_number, 0);
        } else {
            edtCardsNumber.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_card_s_number, 0, 0, 0);
        }

        // Every prefix of every type is checked with no early exit, so the last enabled match
        // found decides. A matching disabled type changes nothing.
        for (CreditCardRule.CardType key : cardRules.keySet()) {
            CardTypeInfo cardTypeInfo = cardRules.get(key);
            for (String prefix : cardTypeInfo.rule.prefixes) {
                // The number here has only spaces removed by the watcher, so a prefix is compared
                // against any other characters the user typed.
                if (number.startsWith(prefix)) {
                    if (cardTypeInfo.enabled) {
                        if (isRtl) {
                            // The brand icon sits on the trailing side and the number icon on the
                            // leading side, mirrored for right-to-left layouts.
                            edtCardsNumber.setCompoundDrawablesWithIntrinsicBounds(
                                    cardTypeInfo.iconResId, 0, R.drawable.icon_card_s_number,
                                    0);
                        } else {
                            edtCardsNumber.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_card_s_number, 0, cardTypeInfo.iconResId,
                                    0);
                        }
                    }
                    //Store only if card is enabled.
                    if (cardTypeInfo.enabled) {
                        cardType = cardTypeInfo.cardTypeName;
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Each call creates and shows a fresh dialog.
        loadingDialog = ProgressDialogs
                .create(getActivity(), getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void showError(int messageResId) {
        // Closes a still-visible loading dialog first so the error text is not hidden behind it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        }
        txtError.setText(messageResId);
    }

    /**
     * Returns early without setting rulesLoaded when there is no user or no rule list, so a later
     * call can still load them. Each rule name is matched case-insensitively to an enum constant
     * name; a rule named "visa" maps to VISA with flag_visa and type name "VISA". Rule names that
     * match no constant are skipped.
     */
    private synchronized void loadCardRules() {

        UserProfile appConfig = EasyApp.getInstance().getCurrentUser();
        if (appConfig == null) {
            return;
        }

        List<CreditCardRule> creditCardRules = appConfig.creditCardRules;
        if (creditCardRules == null) {
            return;
        }

        if (rulesLoaded) {
            return;
        }
        // Marked before the loop, so rules are read once and never refreshed for this fragment.
        rulesLoaded = true;

        for (CreditCardRule creditCardRule : creditCardRules) {
            for (CreditCardRule.CardType cardType : CreditCardRule.CardType.values()) {
                if (creditCardRule.name.equalsIgnoreCase(cardType.name())) {

                    // A constant not handled by the switch keeps icon 0 and a null type name.
                    String cardTypeName = null;
                    int iconResId = 0;

                    switch (cardType) {
                        case VISA:
                            iconResId = R.drawable.flag_visa;
                            cardTypeName = "VISA";
                            break;

                        case MASTERCARD:
                            iconResId = R.drawable.flag_mastercard;
                            cardTypeName = "MASTERCARD";
                            break;

                        case AMEX:
                            iconResId = R.drawable.flag_amex;
                            cardTypeName = "AMEX";
                            break;

                        case DINERS:
                            iconResId = R.drawable.flag_diners;
                            cardTypeName = "DINERS";
                            break;

                        case ELO:
                            iconResId = R.drawable.flag_elo;
                            cardTypeName = "ELO";
                            break;
                    }

                    CardTypeInfo cardTypeInfo =
                            new CardTypeInfo(iconResId, creditCardRule, cardTypeName);
                    cardRules.put(cardType, cardTypeInfo);
                }
            }
        }
        // The watcher is added only after rules exist and, because of the guard above, only once.
        addNumberWatcher();
    }

    private void addNumberWatcher() {
        edtCardsNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only spaces are removed before matching; each change also clears any error shown
                // on the field.
                updateCardIcon(s.toString().replaceAll(" ", ""));
                edtCardsNumber.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void logCode(int errorCode) {
        // Error codes are sent to analytics as their decimal string.
        AnalyticsTracker.getInstance().trackErrorCode(String.valueOf(errorCode));
    }

    @Override
    public void logEvent(String type) {
        AnalyticsTracker.getInstance().trackEventName(type);
    }

    /**
     * A null area still loads the rules so the watcher exists, but enables no type. Each area with
     * payment rules replaces the enabled flags with the types it accepts.
     */
    @Subscribe
    public void onEventMainThread(AreaChangedEvent areaChangedEvent2) {
        // The event's own payload is not read; the area always comes from AreaManager.
        Area area = AreaManager.getInstance().getCurrentArea();
        if (area != null) {
            applyAreaRules(area);
        } else {
            loadCardRules();
        }
    }

    /**
     * Only reports the area's payment status to analytics; it changes no card rule.
     */
    private void onAreaAvailable(Area area) {
        showAreaStatus(area);
    }

    private void showAreaStatus(Area area) {
        String statusText;
        if (area != null) {
            // Expects requestOptions and its paymentFilter to be present whenever the area is
            // non-null.
            FilterValue[] filterValues =
                    area.requestOptions.paymentFilter.values;
            if (filterValues == null || filterValues.length == 0) {
                statusText = "Area available, but no payment methods found";
            } else {
                statusText = "Area available and payment methods found";
            }
        } else {
            statusText = "No orderConfigs available";
        }
        AnalyticsTracker.getInstance().trackAreaStatus(statusText);
    }

    /**
     * Clears every enabled flag first, so a type stays enabled only if this area lists it. An
     * empty accepted list leaves every type disabled.
     */
    private void markAcceptedCards(PaymentRules paymentRules) {

        for (CardTypeInfo info : cardRules.values()) {
            info.enabled = false;
        }

        String[] acceptedCreditCards = paymentRules.acceptedCreditCards;
        // Walks the list from the end; since it only ever sets flags to true, the order does not
        // change the result.
        for (int i = acceptedCreditCards.length - 1; i >= 0; --i) {
            String card = acceptedCreditCards[i];
            CreditCardRule.CardType cardType = null;

            // Names are matched exactly in lower case, so "Visa" or an unknown name is skipped.
            switch (card) {
                case "visa":
                    cardType = CreditCardRule.CardType.VISA;
                    break;
                case "mastercard":
                    cardType = CreditCardRule.CardType.MASTERCARD;
                    break;
                case "amex":
                    cardType = CreditCardRule.CardType.AMEX;
                    break;
                case "elo":
                    cardType = CreditCardRule.CardType.ELO;
                    break;
                case "diners":
                    cardType = CreditCardRule.CardType.DINERS;
                    break;

            }

            if (cardType == null) {
                continue;
            }

            // A type accepted by the area but absent from the user's rules has no entry and stays
            // unusable.
            if (cardRules.get(cardType) != null) {
                cardRules.get(cardType).enabled = true;
            }
        }
    }

    public void applyAreaRules(Area area) {
        // Rules must be loaded before flags are marked, since markAcceptedCards only touches
        // existing entries. An area without payment rules leaves the current flags unchanged,
        // which is all disabled on the first call.
        loadCardRules();

        if (area != null && area.paymentRules != null) {
            markAcceptedCards(area.paymentRules);
        }
    }

    @Override
    public void showCardError(Integer errorCode) {
        // Null clears the field's error; any other value is used as a string resource id.
        if (errorCode == null) {
            edtCardsNumber.setError(null);
        } else {
            edtCardsNumber.setError(getString(errorCode));
        }
    }

    @Override
    public void requestLocation() {
        // A position of exactly 0,0 is treated as no fix, and the method returns without telling
        // the user.
        LatLng position = LocationTrackingService.getLastKnownLatLng();
        if (position.latitude == 0 && position.longitude == 0) return;
        // The position is sent to the location check as a geohash string.
        String location = GeoHash.encodeHash(position.latitude, position.longitude);

        LocationCheckDialog.checkLocation(getChildFragmentManager(), location,
                new LocationCheckDialog.LocationCheckListener() {

                    @Override
                    public void onLocationAvailable() {
                        // Marks the area as loaded, reports its status and asks the presenter to
                        // check the area again.
                        areaLoaded = true;
                        Area area = AreaManager.getInstance().getCurrentArea();
                        onAreaAvailable(area);
                        presenter.checkArea();
                    }

                    @Override
                    public void onLocationUnavailable(boolean providerRelatedError) {
                        // A provider error gets its own message; either way the activity is closed
                        // after the toast.
                        int errorStringResId = R.string.call_taxi_unable_to_get_location;
                        if (providerRelatedError) {
                            errorStringResId = R.string.call_taxi_location_provider_error_info;
                        }

                        Toast.makeText(getActivity(), errorStringResId, Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onCardSaved(int requestOptionId, String cardId, String cardNumber) {
        edtCardsHolderName.setText("");
        // Clearing the number fires the watcher when it is installed, which resets the brand icon
        // and cardType to null.
        edtCardsNumber.setText("");
        edtExpireDate.setText("");
        edtCvv.setText("");
        // The listener gets the id and number reported by the presenter for the saved card.
        listener.onCardAdded(cardId, cardNumber);
    }

    @Override
    public void onCardChanged(CreditCard card) {
        edtCardsHolderName.setText(card.name);
        // Setting the number fires the watcher when it is installed, so the brand icon and
        // cardType follow the chosen card.
        edtCardsNumber.setText(card.number);
        edtExpireDate.setText(card.expireDate);
        edtCvv.setText(card.cvv);
    }
}
