/*
 * Shows the wallet for the current area: the balance, the cancellation fine, a transaction list
 * filtered to the last seven days or a chosen month, and a switch that turns the wallet on or off.
 * The activity is the view side of WalletContract. It forwards loads and switch changes to
 * WalletPresenterImpl and receives the balance, history, loading and error callbacks. Period and
 * month state live in the radio group and selectedCalendar, and every change to them goes through
 * refreshTransactions. An AreaChangedEvent received between onStart and onStop reloads the wallet
 * for the new area.
 */
package me.com.bravono.presentation.account.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.wallet.history.model.TransactionHistory;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.domain.managers.AreaManager;
import event.AreaChangedEvent;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.presentation.account.wallet.topupwallet.choseAmount.ChoseAmountActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseActivity implements WalletContract.WalletView {

    /**
     * Its checked button id decides which query refreshTransactions sends to the presenter.
     */
    private RadioGroup periodFilterGroup;

    private ListView transactionList;
    private DateFormat dateFormat;
    private TextView currentBalanceDateText;
    private TextView currentBalanceAmountText;

    private TextView topBarBalanceText;
    private Button topBarAddMoneyButton;

    private RelativeLayout addMoneyPanel;
    /**
     * Show Cancellation Fine
     */
    private TextView cancellationFineAmountText;
    private View cancellationFinePanel;

    private View currentBalancePanel;
    private View monthSelectionPanel;

    private View nextMonthButton;
    private View previousMonthButton;

    private WalletContract.Presenter presenter;

    /**
     * Set once during setup and never moved afterwards; it marks the month whose live balance may
     * be shown.
     */
    private Calendar currentCalendar;
    /**
     * The month being browsed, shifted by the arrow buttons and cloned for each monthly query.
     */
    private Calendar selectedCalendar;
    private TextView selectedMonthText;


    /**
     * Created on the first showLoading call and reused after that.
     */
    private Dialog loadingDialog;
    private Switch walletStatusSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet_my_wallet);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        presenter = new WalletPresenterImpl(this, new WalletRepository());

        // Order matters here. Checking the default period inside setupPeriodFilter can run its
        // listener immediately, and that listener uses the balance panel, the month panel,
        // selectedCalendar and the presenter. setupAddMoneyButton needs the button that
        // bindCurrentBalanceViews binds.
        setupTransactionList();
        setupWalletSwitch();

        bindCurrentBalanceViews();
        bindCancellationFineViews();

        setupMonthNavigation();
        setupPeriodFilter();
        setupAddMoneyButton();

        // Without an area, the wallet is not loaded and only a toast is shown; refreshTransactions
        // likewise skips its query in that case.
        if (AreaManager.getInstance().getCurrentArea() != null) {
            presenter.loadWallet(AreaManager.getInstance().getCurrentArea().code);
        } else {
            Toast.makeText(this, getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

    }

    private void setupPeriodFilter() {

        // The first child of this group must be a RadioButton. Checking it at the end selects the
        // seven-day view and, if that changes the checked state, runs the listener below
        // synchronously.
        periodFilterGroup = (RadioGroup) findViewById(R.id.periodFilterButtons);
        periodFilterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {

                // An id other than the two buttons changes no panels but still triggers a refresh.
                switch (checkedId) {
                    case R.id.btLastSevenDays:
                        currentBalancePanel.setVisibility(View.VISIBLE);
                        monthSelectionPanel.setVisibility(View.GONE);
                        break;

                    case R.id.btMonthly:
                        updateMonthSelection();
                        break;
                }

                refreshTransactions();

            }

        });
        ((RadioButton) periodFilterGroup.getChildAt(0)).setChecked(true);

    }

    private void setupMonthNavigation() {

        currentCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();

        monthSelectionPanel = findViewById(R.id.panelMonthSelection);
        selectedMonthText = (TextView) findViewById(R.id.txtSelectedMonth);

        previousMonthButton = findViewById(R.id.btPreviousMonth);
        previousMonthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Calendar.add rolls the year over, so stepping back from the first month (0)
                // lands on month 11 of the previous year.
                selectedCalendar.add(Calendar.MONTH, -1);
                updateMonthSelection();
                refreshTransactions();

            }

        });

        nextMonthButton = findViewById(R.id.btNextMonth);
        nextMonthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // There is no upper bound, so months after the current one can be selected and
                // queried.
                selectedCalendar.add(Calendar.MONTH, 1);
                updateMonthSelection();
                refreshTransactions();

            }

        });

    }

    private void updateMonthSelection() {

        // The live balance belongs only to the present month, so its panel is shown only when both
        // the month and the year match currentCalendar.
        if (currentCalendar.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH) && currentCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)) {
            currentBalancePanel.setVisibility(View.VISIBLE);
        } else {
            currentBalancePanel.setVisibility(View.GONE);
        }

        monthSelectionPanel.setVisibility(View.VISIBLE);

        // Calendar.MONTH is zero-based, so adding 1 passes 1 for the first month. The month name
        // and year are then upper-cased in the default locale.
        String formattedMonth = CurrencyFormatter.getMonthName(selectedCalendar.get(Calendar.MONTH) + 1, this) + " " + selectedCalendar.get(Calendar.YEAR);
        formattedMonth = formattedMonth.toUpperCase(Locale.getDefault());
        selectedMonthText.setText(formattedMonth);

    }

    private void setupTransactionList() {

        transactionList = (ListView) findViewById(R.id.list);
        // Row clicks are consumed by a listener that does nothing.
        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

    }

    private void bindCurrentBalanceViews() {

        currentBalancePanel = findViewById(R.id.panelCurrentBalance);
        currentBalanceDateText = (TextView) findViewById(R.id.txtCurrentBalanceDate);
        // The date is stamped once, when the views are bound, in the short format of the default
        // locale.
        currentBalanceDateText.setText("(" + dateFormat.format(new Date()) + ")");
        currentBalanceAmountText = (TextView) findViewById(R.id.txtCurrentBalanceAmount);
        addMoneyPanel = (RelativeLayout) findViewById(R.id.layout_add_wallet_amount);
        topBarBalanceText = (TextView) findViewById(R.id.txt_current_balance_amount_top_bar);
        topBarAddMoneyButton = (Button) findViewById(R.id.btn_add_money_top_bar);
        // The amount stays hidden until showCurrentBalance supplies a value.
        currentBalanceAmountText.setVisibility(View.GONE);

    }

    private void bindCancellationFineViews() {

        cancellationFinePanel = findViewById(R.id.panelCancellationFine);
        cancellationFineAmountText = (TextView) findViewById(R.id.txtCancellationFineAmount);

    }

    private void setupWalletSwitch() {

        walletStatusSwitch = (Switch) findViewById(R.id.switch_wallet_status);
        // The initial state comes from the session customer. It is set before the listener is
        // attached, so it does not call the presenter.
        walletStatusSwitch.setChecked(SessionManager.getInstance().getCustomer().isWallet);
        walletStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setWalletEnabled(isChecked);
            }

        });

    }

    private void setupAddMoneyButton() {

        topBarAddMoneyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openChooseAmount();
            }

        });

    }

    private void showTopUpSuccessIfNeeded() {

        // An Amount extra of 0 counts as absent. An area is required because its currency symbol
        // forms part of the message.
        if (getIntent() != null && getIntent().getDoubleExtra("Amount", 0) != 0 && AreaManager.getInstance().getCurrentArea() != null) {
            final double amount = getIntent().getDoubleExtra("Amount", 0);
            getIntent().removeExtra("Amount");
            // The amount is appended as a double, so a top-up of 25 shows as the symbol followed
            // by "25.0".
            final String amountStr = AreaManager.getInstance().getCurrentArea().currencySymbol + " " + amount;
            final AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(R.string.success);
            b.setMessage(getResources().getString(R.string.wallet_top_up_from_card_successful_message, amountStr));
            b.setPositiveButton(R.string.ok, null);
            b.create().show();
        }

    }

    private void openChooseAmount() {
        startActivity(new Intent(MyWalletActivity.this, ChoseAmountActivity.class));
    }

    @Override
    public void showCancellationFine() {

        // Formats the app-wide fine with the current area's symbol, which assumes an area is set
        // when the presenter calls this.
        final String amountText = CurrencyFormatter.formatAmount(EasyApp.getInstance().getCancellationFine(), AreaManager.getInstance().getCurrentArea().currencySymbol);
        cancellationFineAmountText.setText(amountText);

    }

    protected void refreshTransactions() {

        if (AreaManager.getInstance().getCurrentArea() != null) {
            switch (periodFilterGroup.getCheckedRadioButtonId()) {
                case R.id.btLastSevenDays:
                    presenter.loadLastSevenDays();
                    break;

                case R.id.btMonthly:
                    // A clone is passed so that later arrow presses, which change selectedCalendar
                    // in place, cannot alter the month the presenter is loading.
                    presenter.loadMonth((Calendar) selectedCalendar.clone());
                    break;
            }
        }
        // This runs on every refresh, even without an area. The dialog shows once, since it
        // removes the Amount extra.
        showTopUpSuccessIfNeeded();

    }

    @Override
    public void showCurrentBalance(String amount) {

        currentBalanceAmountText.setText(amount);
        topBarBalanceText.setText(amount);
        currentBalanceAmountText.setVisibility(View.VISIBLE);
        addMoneyPanel.setVisibility(View.VISIBLE);

    }

    @Override
    public void toggleWalletSwitch() {
        // Setting the checked state in code also runs the checked-change listener, so
        // setWalletEnabled is called again with the flipped value.
        walletStatusSwitch.setChecked(!walletStatusSwitch.isChecked());
    }

    @Override
    public void showTransactionHistory(TransactionHistory transactions) {
        transactionList.setAdapter(new TransactionHistoryAdapter(this, transactions));
    }

    @Override
    public void showLoading() {

        // The dialog is built lazily once; later calls show the same instance again.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        }

        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(getApplicationContext(), R.string.forgot_connection_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSettingsError() {
        Toast.makeText(getApplicationContext(), R.string.wallet_setting_api_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Paired with the unregister in onStop, so area events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
        // Dismissed here so that no progress dialog stays up once the activity is no longer
        // visible.
        DialogUtils.dismiss(loadingDialog);

    }

    /**
     * No thread mode is set, so EventBus delivers this on the posting thread. It assumes an area
     * is set when the event arrives, reloads the balance, then refreshes the list for the selected
     * period.
     */
    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {

        presenter.loadWallet(AreaManager.getInstance().getCurrentArea().code);
        refreshTransactions();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public String getScreenName() {
        return "User/Wallet";
    }
}
