/*
 * Lets the user pick a saved payment card or enter a new one, using two pagers kept in step: an
 * upper carousel of card records and a lower, non-swipeable pager of card pages. loadCards shows a
 * progress dialog and loads the records asynchronously. setupCards then puts an empty record at
 * position 0 for the new-card page, builds both adapters and links scrolling of the carousel to
 * the lower pager. Adding, deleting or favoriting a card reloads the list, optionally selecting a
 * card by id, and a card.io scan fills the page at position 0.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import io.card.payment.CardIOActivity;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.LoadCardsTask;
import me.com.bravono.models.CreditCard;
import me.com.bravono.presentation.account.wallet.cards.addcard.adapters.CardRecordPagerAdapter;
import me.com.bravono.presentation.account.wallet.cards.addcard.adapters.CreditCardPagerAdapter;
import me.com.bravono.presentation.account.wallet.cards.addcard.listeners.CardOperationsListener;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.presentation.shared.widgets.view.SwipeControlViewPager;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class ChoseOrAddCardActivity extends BaseActivity implements CardOperationsListener {
    /**
     * Boolean intent extra; when true, onCardAdded returns the new card's id and last digits as
     * RESULT_OK extras and finishes instead of reloading the list.
     */
    public static final String ADD_REQUEST_EXTRA = "is_add_request";
    /**
     * Passed to startActivityForResult for the scanner and matched in onActivityResult so other
     * results are ignored.
     */
    private static final int scanRequestCode = 1001;

    Toolbar toolbar2;
    ViewPager cardPager;
    SwipeControlViewPager moneyPager;
    PagerContainer pagerContainer;
    /**
     * Built from cardRecords in setupCards, so index i matches record i and page i of both pagers;
     * index 0 is the new-card entry.
     */
    List<CreditCard> cards;
    List<CreditCardRecord> cardRecords;
    CardRecordPagerAdapter recordAdapter;
    CreditCardPagerAdapter cardAdapter;
    ImageView scanCardImage;
    /**
     * Replaced on every showLoading call, so hideLoading2 dismisses only the most recently created
     * dialog.
     */
    private Dialog loadingDialog;
    boolean isAddRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chose_or_add_card);
        toolbar2 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerContainer = findViewById(R.id.pager_container);
        cardPager = pagerContainer.getViewPager();
        moneyPager = findViewById(R.id.pager);

        if (getIntent() != null) {
            // Defaults to false when the extra is absent.
            isAddRequest = getIntent().getBooleanExtra(ADD_REQUEST_EXTRA, false);
        }
        // A null id leaves both pagers on page 0, the new-card page, once loading finishes.
        loadCards(null);

        setupScanButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        // Hides the soft keyboard of the focused field before navigating back, so it does not stay
        // open over the previous screen.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        onBackPressed();
        return true;
    }


    /**
     * Copies only id, name, flag, lastDigits, image and favorite from each record, in the same
     * order, so list positions line up with cardRecords.
     */
    private List<CreditCard> toCreditCards(List<CreditCardRecord> records) {
        List<CreditCard> result = new ArrayList<>();
        for (CreditCardRecord record : records) {
            CreditCard c = new CreditCard();
            c.id = record.cardId;
            c.name = record.name;
            c.flag = record.flag;
            c.lastDigits = record.lastDigits;
            c.image = record.image;
            c.favorite = record.favorite;
            result.add(c);
        }
        return result;
    }

    private void handleLoadError(int errorCode) {
        // A 403 is treated as an expired session: the user is sent to login and this screen
        // closes. Any other code only shows a connection error toast, and the screen stays open.
        if (errorCode == 403) {
            Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
            LoginActivityV2.start(this);
            finish();
        } else {
            Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_LONG).show();
        }
    }


    private void setupCards(List<CreditCardRecord> records, String selectedCardId) {
        // Closes the dialog opened by loadCards before the pagers are rebuilt.
        hideLoading2();
        this.cardRecords = records;

        // A null result is treated as an empty list, so there is always at least the new-card
        // entry.
        if (cardRecords == null) {
            cardRecords = new ArrayList<>();
        }
        // Placeholder entry for the new-card page at position 0
        cardRecords.add(0, new CreditCardRecord());
        // Derived after the placeholder is inserted, so cards gets a matching empty entry at index
        // 0.
        this.cards = toCreditCards(this.cardRecords);

        this.recordAdapter = new CardRecordPagerAdapter(cardRecords, getSupportFragmentManager());
        this.cardPager.setAdapter(recordAdapter);
        // The limit equals the page count so every page stays created; for example, three saved
        // cards plus the placeholder gives a limit of 4.
        this.cardPager.setOffscreenPageLimit(this.recordAdapter.getCount());

        this.cardAdapter = new CreditCardPagerAdapter(cards, getSupportFragmentManager());
        this.moneyPager.setAdapter(cardAdapter);
        this.moneyPager.setOffscreenPageLimit(this.cardAdapter.getCount());

        // Unclipped children let neighbouring cards draw past the page bounds, which gives the
        // overlapping carousel look.
        cardPager.setClipChildren(false);
        cardPager.setPageTransformer(false,
                new CoverTransformer(0.3f, getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin), 0.0f, 25.0f));

        // The lower pager is moved only from code, driven by the carousel listener below and by
        // explicit setCurrentItem calls.
        moneyPager.setPagingEnabled(false);
        moneyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the keyboard whenever the lower pager changes page, so it does not stay
                // open from the previous card's fields.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(moneyPager.getWindowToken(), 0);
            }
        });

        // Keeps the lower pager scrolled in step with the card carousel
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll offset is page index times width plus the fraction in progress; for
                // example, width 1080, position 1 and offset 0.5 give 1080 + 540 = 1620 pixels.
                int pixels = moneyPager.getWidth();
                int scrollValue = (int) (position * pixels + pixels * positionOffset);
                moneyPager.scrollTo(scrollValue, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // scrollTo moves only the view's scroll position, so once the carousel stops the
                // lower pager's selected item is set to the last selected page to match it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    moneyPager.setCurrentItem(lastPage);
                }

            }

            @Override
            public void onPageSelected(int position) {
                lastPage = position;
            }
        });

        if (selectedCardId != null) {
            // indexOfCard gives 0 for an unknown id, so a missing card falls back to the new-card
            // page.
            int index = indexOfCard(selectedCardId);
            this.cardPager.setCurrentItem(index);
            this.moneyPager.setCurrentItem(index);
        }
    }

    private void onCardsLoaded(String selectedCardId, List<CreditCardRecord> records) {
        setupCards(records, selectedCardId);
    }

    private void loadCards(String selectedCardId){
        showLoading();
        // The lambda captures selectedCardId so the callback can reselect that card after the
        // asynchronous load.
        new LoadCardsTask(res -> onCardsLoaded(selectedCardId, res)).execute();
    }

    private void showOkDialog(String title, String text) {
        // Not cancelable by back or outside touch; only the OK button dismisses it.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_ok);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvDescription = dialog.findViewById(R.id.tv_description);
        tvDescription.setText(text);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCardAdded(String id, String lastDigits) {
        String message = "XXXX-" + lastDigits + "\n" + getString(R.string.add_card_success);
        showOkDialog(getString(R.string.new_credit_card), message);
        // In add mode the result carries the id and last digits under added_card_id and
        // added_card_number.
        if (isAddRequest) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("added_card_id", id);
            resultIntent.putExtra("added_card_number", lastDigits);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            // Index 0 means the id is not among the loaded records, so it is a new card and the
            // list is reloaded with it selected. Any other index means the card was already saved,
            // so both pagers jump to it and a toast is shown.
            int cardIndex = indexOfCard(id);
            if (cardIndex == 0) {
                loadCards(id);
            } else {
                this.cardPager.setCurrentItem(cardIndex);
                this.moneyPager.setCurrentItem(cardIndex);
                Toast.makeText(this, R.string.msg_credit_card_already_exists, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public String getScreenName() {
        return "ChoseOrAddCard";
    }

    /**
     * Returns null when no record matches; records with a null cardId are skipped.
     */
    CreditCardRecord findRecord(String cardId) {
        for (CreditCardRecord rec : this.cardRecords) {
            String recCardId = rec.cardId;
            if (recCardId != null && recCardId.equals(cardId)) {
                return rec;
            }
        }
        return null;
    }

    /**
     * Returns 0 both for no match and for a null id, which is the new-card page. onCardAdded
     * relies on this to tell a new card from an existing one.
     */
    int indexOfCard(String cardId) {
        for (int i = 0; i < cardRecords.size(); ++i) {
            if (cardRecords.get(i).cardId != null && cardRecords.get(i).cardId.equals(cardId)) {
                return i;
            }
        }
        return 0;
    }


    public void setupScanButton() {
        scanCardImage = findViewById(R.id.img_scan_card);
        scanCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChoseOrAddCardActivity.this, CardIOActivity.class);
                // The scanner is asked for the expiry date but not the CVV or postal code.
                intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                intent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                startActivityForResult(intent, scanRequestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode) {
            // A cancelled scan without a result extra leaves the cards unchanged.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                io.card.payment.CreditCard scanResult
                        = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                CreditCard card = new CreditCard();
                card.number = scanResult.cardNumber;
                card.name = scanResult.cardholderName;
                // Expiry is stored only when valid, as month/year without padding; for example,
                // month 7 and year 2027 give "7/2027".
                if (scanResult.isExpiryValid()) {
                    card.expireDate = scanResult.expiryMonth + "/" + scanResult.expiryYear;
                }
                if (scanResult.cvv != null) {
                    card.cvv = scanResult.cvv;
                }
                // Replaces the new-card entry in cards (cardRecords is unchanged) and tells page
                // 0's listener, so the form shows the scanned values. Both pagers then move to
                // that page.
                cards.set(0, card);
                this.cardAdapter.getCardListener(0).onCardChanged(card);
                cardPager.setCurrentItem(0);
                moneyPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void showLoading() {
        // Uses the loading text from resources; each call creates a new dialog.
        loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void onDeleteCard(String cardId) {
        final CreditCardRecord cardRecord = findRecord(cardId);
        showLoading();
        if (cardRecord != null) {
            // On success the list is reloaded with nothing selected and a confirmation shows the
            // deleted card's last digits. On failure the error code goes to handleLoadError.
            new CardManager().deleteCard(cardRecord, new CardManager.CardDeleteCallback() {
                @Override
                public void onCardDeleted(CreditCardRecord creditCard) {
                    // The card's flag is lowercased before it is sent to analytics.
                    AnalyticsTracker.getInstance().trackCardDeleted(creditCard.flag.toLowerCase());
                    hideLoading2();
                    loadCards(null);
                    String message = "XXXX-" + creditCard.lastDigits + "\n" + getString(R.string.delete_card_success_message);
                    showOkDialog(getString(R.string.delete_card_success_title), message);
                }

                @Override
                public void onCardDeleteFailed(CreditCardRecord creditCard, int errorCode) {
                    hideLoading2();
                    handleLoadError(errorCode);
                }
            });
        }
    }

    @Override
    public void onFavoriteCard(String cardId) {
        final CreditCardRecord cardRecord = findRecord(cardId);
        showLoading();
        if (cardRecord != null) {
            // On success the list is reloaded with the same card selected, since its position may
            // change. On failure the error code goes to handleLoadError.
            new CardManager().setFavorite(cardRecord, new CardManager.CardFavoriteCallback() {
                @Override
                public void onFavoriteChanged(CreditCardRecord oldFavoriteCreditCard, CreditCardRecord newFavoriteCreditCard) {
                    hideLoading2();
                    // Reloads with the chosen card's id selected.
                    loadCards(cardId);
                }

                @Override
                public void onFavoriteChangeFailed(CreditCardRecord oldFavoriteCreditCard, CreditCardRecord newFavoriteCreditCard, int errorCode) {
                    hideLoading2();
                    handleLoadError(errorCode);
                }
            });
        }
    }

    /**
     * Takes a replacement CreditCard; onActivityResult calls onCardChanged on the listener the
     * card adapter returns for page 0.
     */
    public interface CardChangeListener {
        void onCardChanged(CreditCard card);
    }
}
