/*
 * Shows a screen that charges a saved card for a top-up amount passed in the launching intent, or
 * sends the user to add a card first. On create it starts at once when a current area exists, and
 * otherwise checks the device location first, finishing the screen if no usable location is found.
 * The presenter loads cards, and the result comes back through showPreviousCards into the spinner.
 * addMoney pays with the selected record, and onTopUpResult then routes to the telco screen, the
 * wallet or back to the caller, depending on intent flags. A card added on the add-card screen
 * returns through onActivityResult, which triggers a reload that selects it.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.davidmoten.geo.GeoHash;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.CreditCard;
import me.com.bravono.presentation.account.wallet.MyWalletActivity;
import me.com.bravono.presentation.account.wallet.topup.card.CardRepository;
import me.com.bravono.presentation.account.wallet.topup.card.AddMoneyPresenter;
import me.com.bravono.presentation.account.wallet.topup.card.adapter.CardSpinnerAdapter;
import me.com.bravono.presentation.account.wallet.topup.card.contract.AddMoneyContract;
import me.com.bravono.presentation.account.wallet.topuptelco.selectTelo.SelectTelcoActivity;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

public class ChoseCardAndAddMoneyActivity extends BaseActivity implements AddMoneyContract.AddMoneyView {

    /**
     * Request code that onActivityResult matches to recognise a reply from the add-card screen.
     */
    private static final int REQUEST_ADD_CARD = 1001;
    /**
     * Extra keys that onActivityResult reads from the add-card screen's result intent.
     */
    public static final String EXTRA_ADDED_CARD_ID = "added_card_id";
    public static final String EXTRA_ADDED_CARD_NUMBER = "added_card_number";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_toolbar)
    FrameLayout layoutToolbar;
    @BindView(R.id.txt_payment_method)
    TextView txtPaymentMethod;
    @BindView(R.id.txt_chose_card_text)
    TextView txtChoseCardText;
    @BindView(R.id.txt_price_label)
    TextView txtPrice;
    @BindView(R.id.txt_price_value)
    TextView txtPriceValue;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.txt_credit_card_text)
    TextView txtCreditCardText;
    @BindView(R.id.spr_previous_cards)
    Spinner sprPreviousCards;
    @BindView(R.id.btn_add_money)
    Button btnAddMoney;
    @BindView(R.id.txt_add_new_card)
    TextView txtAddNewCard;
    @BindView(R.id.main_scroll_view)
    ScrollView mainScrollView;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Both flags come from the intent and only steer onTopUpResult. fromHowToTopUp is checked
     * first, so it wins if both are set.
     */
    private boolean fromTopUp;
    private boolean fromHowToTopUp;
    /**
     * Read from the "Amount" extra, or 0 when missing, and forwarded in every success intent.
     */
    private double amount;
    private Dialog loadingDialog;
    private AddMoneyPresenter presenter;
    /**
     * Stays null until the first non-null showPreviousCards; the spinner listener ignores
     * selections until then.
     */
    private List<CreditCardRecord> cardRecords;
    private CreditCard creditCard;
    /**
     * Set by the spinner listener; while it is null, addMoney opens the add-card screen instead of
     * paying.
     */
    private CreditCardRecord selectedCardRecord;
    /**
     * Id of a card just added; when non-empty, showPreviousCards selects it instead of the
     * favorite card.
     */
    private String selectedCardId;


    private void payWithCard(String cardId) {

        // The dialog opened here is dismissed by onTopUpResult or showError when the presenter
        // answers.
        showLoading();
        presenter.topUpWithCard(cardId, amount);

    }

    /**
     * Linear search by cardId that falls back to 0 when nothing matches or the list is empty; e.g.
     * ids [a, b, c] with "c" gives 2, and "z" gives 0, the first card.
     */
    private int indexOfCard(List<CreditCardRecord> cards, String idx) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).cardId.equals(idx)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The first card flagged favorite wins; with no favorite card, index 0 is used.
     */
    private int indexOfFavoriteCard(List<CreditCardRecord> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).favorite) {
                return i;
            }
        }
        return 0;
    }

    private void finishWithLocationError(boolean locationProviderDisabled) {
        Toast.makeText(this, locationProviderDisabled ? R.string.call_taxi_location_provider_error_info : R.string.call_taxi_unable_to_get_location, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Builds a non-cancelable dialog whose message masks the card, e.g. "1234" becomes "XXXX-1234"
     * followed by the success text on the next line.
     */
    private void showCardAddedDialog(String number) {

        AlertDialog dialog = new AlertDialog.Builder(ChoseCardAndAddMoneyActivity.this).setTitle(R.string.payment_add_card)
                .setMessage("XXXX-" + number + "\n" + getString(R.string.add_card_success)).setCancelable(false)
                .setNeutralButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void openAddCard() {
        Intent intent = new Intent(ChoseCardAndAddMoneyActivity.this, ChoseOrAddCardActivity.class);
        // Asks the card screen for its add mode; its answer arrives in onActivityResult under
        // REQUEST_ADD_CARD.
        intent.putExtra("is_add_request", true);
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }

    private void openWallet() {

        Intent intent = new Intent(ChoseCardAndAddMoneyActivity.this, MyWalletActivity.class);
        // CLEAR_TOP returns to an existing wallet activity in the task and drops the screens above
        // it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Amount", amount);
        startActivity(intent);

    }

    /**
     * Needs the views bound and the presenter created, which onCreate does before calling here
     * directly or through loadLocation.
     */
    private void init() {

        amount = getIntent().getDoubleExtra("Amount", 0d);
        fromTopUp = getIntent().getBooleanExtra("from_top_up", false);
        fromHowToTopUp = getIntent().getBooleanExtra("is_from_how_to_top_up", false);
        final String currencySymbol = AreaManager.getInstance().getCurrentArea().currencySymbol;

        txtPriceValue.setText(CurrencyFormatter.format(amount, currencySymbol));


        sprPreviousCards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Guard for selection events fired while no card list is stored.
                if (cardRecords != null) {
                    selectedCardRecord = cardRecords.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Answered asynchronously through showPreviousCards, or through showError.
        presenter.loadCards();

    }


    @Override
    public void close() {

    }

    @Override
    public void showPreviousCards(List<CreditCardRecord> cards) {

        // A null list leaves the spinner and current selection untouched; each non-null list
        // replaces the adapter before a selection is applied.
        if (cards != null) {

            cardRecords = cards;
            sprPreviousCards.setVisibility(View.VISIBLE);
            CardSpinnerAdapter cardSpinnerAdapter = new CardSpinnerAdapter(getApplicationContext(), cards);
            sprPreviousCards.setAdapter(cardSpinnerAdapter);

            // After adding card "b" to [a, b], index 1 is selected; with no remembered id, the
            // favorite card is selected.
            if (selectedCardId != null && !selectedCardId.isEmpty()) {
                sprPreviousCards.setSelection(indexOfCard(cards, selectedCardId));
            } else {
                sprPreviousCards.setSelection(indexOfFavoriteCard(cards));
            }

        }

    }

    public void loadLocation() {
        LatLng location = LocationTrackingService.getLastLatLng();
        // A (0, 0) fix is treated as no location and ends the screen with the
        // unable-to-get-location message.
        if (location.latitude == 0.0 && location.longitude == 0.0) {
            finishWithLocationError(false);
            return;
        }

        // The geohash of the last position is checked by the dialog: if a location is available,
        // the screen continues to init, and if not, it finishes with a provider-specific message.
        String geoHash = GeoHash.encodeHash(location.latitude, location.longitude);
        LocationCheckDialog.checkLocation(getSupportFragmentManager(), geoHash, new LocationCheckDialog.LocationCheckListener() {
            @Override
            public void onLocationAvailable() {
                init();
            }

            @Override
            public void onLocationUnavailable(boolean locationProviderDisabled) {
                finishWithLocationError(locationProviderDisabled);
            }
        });

    }

    public void addMoney() {

        // With a selected card the top-up runs; with none, the user is sent to add a card first.
        if (selectedCardRecord != null) {
            payWithCard(selectedCardRecord.cardId);
        } else {
            openAddCard();
        }

    }


    @Override
    public void showError(int errorResId) {

        // The loading dialog is closed only if it is showing, since showError can arrive without a
        // pending request.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        }

        txtError.setText(errorResId);

    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the stored reference.
        loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void onTopUpResult(boolean result, int errorCode) {

        if (result) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                hideLoading();
            }

            // Routing order: the how-to-top-up flow goes to telco selection, a plain launch goes
            // to the wallet, and a launch from top-up returns the amount to the caller.
            if (fromHowToTopUp) {
                Intent intent = new Intent(ChoseCardAndAddMoneyActivity.this, SelectTelcoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Amount", amount);
                startActivity(intent);
            } else if (!fromTopUp) {
                openWallet();
            } else {
                Intent intent = new Intent();
                intent.putExtra("Amount", amount);
                // The caller receives result code 5053 with the amount in the "Amount" extra.
                setResult(5053, intent);
                finish();
            }

        } else {
            // On failure the same generic error text is shown whatever errorCode was passed.
            hideLoading();
            txtError.setText(R.string.wallet_topup_from_card_error);
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful replies to the add-card request are handled; the extras are read without
        // a null check on data.
        if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_OK) {
            String cardId = data.getExtras().getString(EXTRA_ADDED_CARD_ID);
            String lastNumbers = data.getExtras().getString(EXTRA_ADDED_CARD_NUMBER);

            // Remembering the id before reloading lets showPreviousCards select the new card.
            if (cardId != null && !cardId.isEmpty()) {
                selectedCardId = cardId;
                presenter.loadCards();
            }

            // The confirmation dialog depends only on the returned digits, not on whether the
            // reload ran.
            if (StringUtils.isNotEmpty(lastNumbers)) {
                showCardAddedDialog(lastNumbers);
            }
        }

    }

    @OnClick(R.id.btn_add_money)
    void onAddMoneyClicked(Button button) {
        addMoney();
    }

    @OnClick(R.id.txt_add_new_card)
    void onAddNewCardClicked(TextView textView) {
        openAddCard();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet_topup_add_money);
        ButterKnife.bind(this);
        // The presenter must exist before init or loadLocation, since both paths call it.
        presenter = new AddMoneyPresenter(new CardRepository(), this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no current area, the currency symbol is not available yet, so the location check
        // runs first.
        if (AreaManager.getInstance().getCurrentArea() != null) {
            init();
        } else {
            loadLocation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
