/*
 * Screen where the user picks a wallet top-up amount, either from a list of preset amounts taken
 * from the wallet config or by editing the EditableSwitch directly. Picking a preset writes it
 * into the switch and remembers that item in selectionCallback. A manual increment or decrement,
 * going back, or proceeding then deselects it. onCreate binds the views, registers the switch
 * listener and builds the list, and only then reads the intent extras, which overwrite the switch
 * with the package amount. The proceed button opens the card screen with the amount, taking one of
 * three routes chosen by the intent flags.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.choseAmount;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.domain.managers.WalletConfigManager;
import me.com.bravono.data.remote.model.wallet.WalletConfig;
import me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.activities.ChoseCardAndAddMoneyActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.view.EditableSwitch;

public class ChoseAmountActivity extends BaseActivity implements AmountAdapter.AmountListener, EditableSwitch.Listener {

    @BindView(R.id.btn_proceed)
    Button btnProceed;
    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.txt_other_amount_text)
    TextView txtOtherAmountText;
    @BindView(R.id.editable_switcher)
    EditableSwitch editableSwitcher;
    @BindView(R.id.txt_wallet_balance_text)
    TextView txtWalletBalanceText;
    /**
     * Read from "is_from_how_to_top_up". onProceedClick only checks it when fromTopUp is false.
     */
    private boolean fromHowToTopUp;
    private LinearLayoutManager layoutManager;
    private AmountAdapter amountAdapter;

    /**
     * The preset row the adapter last reported as chosen. It stays null until a preset is picked,
     * so the deselect steps elsewhere do nothing before then.
     */
    private AmountSelection selectionCallback;
    /**
     * Taken from the "package_amount" extra, with 0 when it is absent, and shown in the switch at
     * start.
     */
    private int packageAmount;
    private boolean fromTopUp;

    private int pendingAmount;


    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the card screen's result back to whoever started this
     * activity. That is why this activity finishes right after starting it.
     */
    private void openAddCardWithAmount() {
        Intent intent = new Intent(ChoseAmountActivity.this, ChoseCardAndAddMoneyActivity.class);
        intent.putExtra("Amount", editableSwitcher.getAmountInNumbers());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("from_top_up", true);
        startActivity(intent);
        finish();
    }

    private void readIntentExtras() {
        packageAmount = getIntent().getIntExtra("package_amount", 0);
        fromTopUp = getIntent().getBooleanExtra("from_top_up", false);
        fromHowToTopUp = getIntent().getBooleanExtra("is_from_how_to_top_up", false);
        // Converts the int to text, for example 50 becomes "50". Without the extra the switch
        // shows "0", which onProceedClick rejects.
        editableSwitcher.setText("" + packageAmount);
    }

    /**
     * If no wallet config is loaded, no adapter is created and the list keeps its layout
     * visibility. No preset can then be picked, so selectionCallback stays null.
     */
    private void setUpAmountList() {
        WalletConfig walletConfig = WalletConfigManager.getInstance().getWalletConfig();
        if (walletConfig != null) {
            this.layoutManager = new LinearLayoutManager(getApplicationContext());
            rvAmount.setLayoutManager(layoutManager);
            rvAmount.setItemAnimator(new DefaultItemAnimator());
            amountAdapter = new AmountAdapter(getApplicationContext(), walletConfig.getTopUpAmounts(), this);
            rvAmount.setAdapter(amountAdapter);
            rvAmount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A manual step means the value no longer matches the highlighted preset. The row is unmarked,
     * and notifyDataSetChanged redraws the list so the change shows. amountAdapter is non-null
     * here because only the adapter sets selectionCallback.
     */
    @Override
    public void onDecrement() {
        if (selectionCallback != null) {
            selectionCallback.setSelected(false);
            amountAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onAmountSelected(int amount, AmountSelection selectionCallback) {
        editableSwitcher.setText("" + amount);
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void onIncrement() {
        if (selectionCallback != null) {
            selectionCallback.setSelected(false);
            amountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet_topup_chose_amount);
        ButterKnife.bind(this);
        // ADJUST_PAN pans the window instead of resizing it, so the focused amount field stays
        // visible when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editableSwitcher.setEditableSwitchListeners(this);
        setUpAmountList();
        // This runs after setUpAmountList, so the package amount replaces whatever the switch
        // held.
        readIntentExtras();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unmarks the chosen preset before leaving.
                if (selectionCallback != null) {
                    selectionCallback.setSelected(false);
                }
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_proceed)
    public void onProceedClick() {
        // Only amounts above zero continue; zero or less shows a toast. If both flags are true,
        // fromTopUp wins. That route forwards the result and finishes this screen. The how-to
        // route passes its flag on and leaves this screen open, and the default route just passes
        // the amount.
        if (editableSwitcher.getAmountInNumbers() > 0.0) {
            if (selectionCallback != null) {
                selectionCallback.setSelected(false);
            }
            if (fromTopUp) {
                openAddCardWithAmount();
            } else if (fromHowToTopUp) {
                Intent intent = new Intent(ChoseAmountActivity.this, ChoseCardAndAddMoneyActivity.class);
                intent.putExtra("Amount", editableSwitcher.getAmountInNumbers());
                intent.putExtra("is_from_how_to_top_up", fromHowToTopUp);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ChoseAmountActivity.this, ChoseCardAndAddMoneyActivity.class);
                intent.putExtra("Amount", editableSwitcher.getAmountInNumbers());
                startActivity(intent);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.amount_grater_then_zero, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public String getScreenName() {
        // Fixed name this screen reports to BaseActivity.
        return "WalletAddMoney";
    }
}
