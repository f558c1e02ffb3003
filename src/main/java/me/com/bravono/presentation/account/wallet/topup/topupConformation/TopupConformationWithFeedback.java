/*
 * Screen shown after a top-up: it reads a voucher code from the launching intent, shows it with
 * instructions when present, lets the user copy it to the clipboard, and on Done returns to
 * RideRequestFlowActivity. onCreate sets the layout, binds views with ButterKnife, hides the
 * comment block and then loads the extras, an order that matters because showVoucherInfo writes
 * into the bound views.
 */
package me.com.bravono.presentation.account.wallet.topup.topupConformation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import util.StringHelper;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class TopupConformationWithFeedback extends BaseActivity {


    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.txt_topup_sccessful)
    TextView txtTopupSccessful;
    @BindView(R.id.txt_copy_message)
    TextView txtCopyMessage;
    @BindView(R.id.txt_voucher_code)
    TextView txtVoucherCode;
    @BindView(R.id.txt_voucher_instructions_text)
    TextView txtVoucherInstructionsText;
    @BindView(R.id.txt_voucher_instructions)
    TextView txtVoucherInstructions;
    @BindView(R.id.rl_voucher_info)
    RelativeLayout rlVoucherInfo;
    @BindView(R.id.txt_feedback)
    TextView txtFeedback;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    /**
     * Both come from intent extras and are null when the extra is absent.
     */
    private String voucherCode;
    private String message;


    private void loadIntentExtras() {

        voucherCode = getIntent().getStringExtra("voucher_code");
        message = getIntent().getStringExtra("message");
        showVoucherInfo();
    }


    /**
     * Places the voucher code on the system clipboard as plain text with the label "app",
     * replacing what was there.
     */
    private void copyVoucherCode() {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("app", voucherCode);
        clipboard.setPrimaryClip(clip);
    }

    private void showVoucherInfo() {
        // The voucher block appears only when StringHelper.hasText accepts the code; otherwise
        // GONE removes it from the layout instead of just hiding it.
        if (StringHelper.hasText(voucherCode)) {
            txtVoucherCode.setText(voucherCode);
            txtVoucherInstructions.setText(getResources().getString(R.string.voucher_code_instructions_text));
            rlVoucherInfo.setVisibility(View.VISIBLE);
        } else {
            rlVoucherInfo.setVisibility(View.GONE);
        }
    }


    @Override
    public String getScreenName() {
        return "Topup Conformed";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_topup_conformation_with_feedback);
        ButterKnife.bind(this);
        // The up arrow this enables is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rlComment.setVisibility(View.GONE);
        loadIntentExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @OnClick({R.id.btn_copy, R.id.btn_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                copyVoucherCode();

                break;
            case R.id.btn_done:
                Intent intent = new Intent(this, RideRequestFlowActivity.class);
                // CLEAR_TOP with NEW_TASK brings an existing RideRequestFlowActivity forward and
                // drops the activities above it, and finish() also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                TopupConformationWithFeedback.this.finish();
                break;
        }
    }
}
