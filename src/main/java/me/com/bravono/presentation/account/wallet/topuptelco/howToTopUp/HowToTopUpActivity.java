package me.com.bravono.presentation.account.wallet.topuptelco.howToTopUp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.presentation.account.wallet.topupwallet.choseAmount.ChoseAmountActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;

/**
 * Tells how a mobile top-up is paid from the wallet; its top-up button opens the amount screen,
 * which comes back to the telco picker once the wallet is topped up.
 */
public class HowToTopUpActivity extends BaseActivity {

    @BindView(R.id.layout_add_wallet_amount)
    RelativeLayout rlTopupNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_how_to_top_up);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btn_add_money_top_bar)
    void onTopupNowClick() {
        Intent intent = new Intent(this, ChoseAmountActivity.class);
        intent.putExtra("is_from_how_to_top_up", true);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public String getScreenName() {
        return "User/HowToTopUp";
    }
}
