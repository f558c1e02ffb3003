/*
 * Dashboard fragment form of the wallet screen. It shows the balance, the cancellation fine, a
 * transaction list filtered to the last seven days or a chosen month, and a wallet on/off switch,
 * plus a ButterKnife toolbar that navigates back. onCreateView inflates the layout, binds the
 * views, builds the presenter, wires every widget against rootView, and then loads the wallet for
 * the current area. The period and the browsed month live in the radio group and selectedCalendar,
 * and they reach the presenter through refreshTransactions. Loading callbacks do nothing here, and
 * area changes are received only between onStart and onStop.
 */
package me.com.bravono.presentation.account.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletFragment extends BaseDashboardFragment implements WalletContract.WalletView {

     /**
      * Assigned by MyWalletFragment_ViewBinding during ButterKnife.bind in onCreateView, so it is
      * null before that call.
      */
     @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;

    private RadioGroup periodFilterGroup;

    private ListView transactionList;
    private DateFormat dateFormat;
    private TextView currentBalanceDateText;
    private TextView currentBalanceAmountText;

    private TextView topBarBalanceText;
    private Button topBarAddMoneyButton;

     /**
     * Show Cancellation Fine
     */
    private TextView cancellationFineAmountText;

    private View currentBalancePanel;
    private View monthSelectionPanel;

    private View nextMonthButton;
    private View previousMonthButton;

    private WalletContract.Presenter presenter;

    /**
     * Captured once in setupMonthNavigation; used only to decide whether the browsed month is the
     * present one.
     */
    private Calendar currentCalendar;
    /**
     * The browsed month, changed in place by the arrow buttons and cloned for each monthly query.
     */
    private Calendar selectedCalendar;
    private TextView selectedMonthText;


    private Dialog loadingDialog;
    private Switch walletStatusSwitch;

    private RelativeLayout addMoneyPanel;
    private View cancellationFinePanel;




    /**
     * The first child must be a RadioButton. Checking it at the end selects the seven-day view
     * and, when that changes the checked state, runs this listener right away.
     */
    private void setupPeriodFilter(View rootView) {

        periodFilterGroup = (RadioGroup) rootView.findViewById(R.id.periodFilterButtons);
        periodFilterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {

                // Any id other than these two only refreshes, with no change to the panels.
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

    private void setupMonthNavigation(View rootView) {

        currentCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();

        monthSelectionPanel = rootView.findViewById(R.id.panelMonthSelection);
        selectedMonthText = (TextView) rootView.findViewById(R.id.txtSelectedMonth);

        previousMonthButton = rootView.findViewById(R.id.btPreviousMonth);
        previousMonthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rolling back from the first month (0) moves to month 11 of the previous year.
                selectedCalendar.add(Calendar.MONTH, -1);
                updateMonthSelection();
                refreshTransactions();

            }

        });

        nextMonthButton = rootView.findViewById(R.id.btNextMonth);
        nextMonthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Months after the present one can be reached; they simply hide the balance panel.
                selectedCalendar.add(Calendar.MONTH, 1);
                updateMonthSelection();
                refreshTransactions();

            }

        });

    }

    private void updateMonthSelection() {

        // The balance panel appears only when both the month and the year match the present one;
        // the same month in another year hides it.
        if (currentCalendar.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH) && currentCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)) {
            currentBalancePanel.setVisibility(View.VISIBLE);
        } else {
            currentBalancePanel.setVisibility(View.GONE);
        }

        monthSelectionPanel.setVisibility(View.VISIBLE);

        // Calendar.MONTH is zero-based, hence the +1, and the name needs the host activity as its
        // context.
        String formattedMonth = CurrencyFormatter.getMonthName(selectedCalendar.get(Calendar.MONTH) + 1, getActivity()) + " " + selectedCalendar.get(Calendar.YEAR);
        formattedMonth = formattedMonth.toUpperCase(Locale.getDefault());
        selectedMonthText.setText(formattedMonth);

    }

    private void setupTransactionList(View rootView) {

        transactionList = (ListView) rootView.findViewById(R.id.list);
        // Row clicks reach a listener whose body is empty.
        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

    }

    private void bindCurrentBalanceViews(View rootView) {

        currentBalancePanel = rootView.findViewById(R.id.panelCurrentBalance);
        currentBalanceDateText = (TextView) rootView.findViewById(R.id.txtCurrentBalanceDate);
        // The short-format date of the moment the view is created, in the default locale.
        currentBalanceDateText.setText("(" + dateFormat.format(new Date()) + ")");
        currentBalanceAmountText = (TextView) rootView.findViewById(R.id.txtCurrentBalanceAmount);
        addMoneyPanel = (RelativeLayout) rootView.findViewById(R.id.layout_add_wallet_amount);
        topBarBalanceText = (TextView) rootView.findViewById(R.id.txt_current_balance_amount_top_bar);
        topBarAddMoneyButton = (Button) rootView.findViewById(R.id.btn_add_money_top_bar);
        // The amount is hidden until the presenter delivers a balance.
        currentBalanceAmountText.setVisibility(View.GONE);

    }

    private void bindCancellationFineViews(View rootView) {

        cancellationFinePanel = rootView.findViewById(R.id.panelCancellationFine);
        cancellationFineAmountText = (TextView) rootView.findViewById(R.id.txtCancellationFineAmount);

    }

    private void setupWalletSwitch(View rootView) {

        walletStatusSwitch = (Switch) rootView.findViewById(R.id.switch_wallet_status);
        // Seeded from the session customer before the listener exists, so this initial value is
        // not sent to the presenter.
        walletStatusSwitch.setChecked(SessionManager.getInstance().getCustomer().isWallet);
        walletStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setWalletEnabled(isChecked);
            }

        });

    }

    /**
     * Relies on topBarAddMoneyButton having been bound earlier by bindCurrentBalanceViews.
     */
    private void setupAddMoneyButton(View view) {

        topBarAddMoneyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openChooseAmount();
            }

        });

    }

    private void openChooseAmount() {
        startActivity(new Intent(getActivity(), ChoseAmountActivity.class));
    }

    private void setupToolbar() {
        // The title comes from resources. The navigation click goes back only when navigator is
        // set and does nothing otherwise.
        super.configureToolbar(toolbar, getString(R.string.title_frag_my_wallet), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigator != null) {
                    navigator.navigateBack();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        // Must run before setupToolbar, which reads the bound toolbar field.
        ButterKnife.bind(this, rootView);

        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        presenter = new WalletPresenterImpl(this, new WalletRepository());

        // The order matters because checking the default period in setupPeriodFilter may refresh
        // at once, using panels, calendars and the presenter bound in the earlier calls.
        setupTransactionList(rootView);
        setupWalletSwitch(rootView);

        bindCurrentBalanceViews(rootView);
        bindCancellationFineViews(rootView);

        setupMonthNavigation(rootView);
        setupPeriodFilter(rootView);
        setupAddMoneyButton(rootView);
        setupToolbar();

        // With no area, only a toast is shown and no wallet data is requested.
        if (AreaManager.getInstance().getCurrentArea() != null) {
            presenter.loadWallet(AreaManager.getInstance().getCurrentArea().code);
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

        return rootView;

    }

    @Override
    public void showCancellationFine() {

        // Assumes an area is set, since its currency symbol is read without a check.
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
                    // Cloned so that arrow presses made while the query is running cannot change
                    // the month the presenter received.
                    presenter.loadMonth((Calendar) selectedCalendar.clone());
                    break;
            }
        }
        // Runs after every refresh request, whether or not an area was set; its body is empty.
        onTransactionsRefreshed();

    }


    private void onTransactionsRefreshed() {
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
        // A programmatic change runs the checked-change listener, so the presenter receives the
        // flipped state too.
        walletStatusSwitch.setChecked(!walletStatusSwitch.isChecked());
    }

    @Override
    public void showTransactionHistory(TransactionHistory transactions) {
        // A new adapter replaces the list contents on each delivery.
        transactionList.setAdapter(new TransactionHistoryAdapter(getActivity(), transactions));
    }

    /**
     * The presenter's loading callbacks have no visible effect in this fragment.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void showConnectionError() {
        Toast.makeText(getActivity(), R.string.forgot_connection_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSettingsError() {
        Toast.makeText(getActivity(), R.string.wallet_setting_api_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {

        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {

        super.onStop();
        // Unregistering here pairs with the register in onStart and stops area events while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
        DialogUtils.dismiss(loadingDialog);

    }

    /**
     * Delivered on the posting thread, as no thread mode is given. It expects a current area,
     * reloads the wallet, then requeries the list for the chosen period.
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
                // Home is consumed without navigating; back navigation instead goes through the
                // toolbar click handler.
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
