/*
 * Lets the rider pick a cancellation reason and hands the choice to a presenter, which loads the
 * reasons and sends the one chosen. The presenter fills the list through showReasons. Once a
 * reason is sent it calls onCancelReasonSent, which finishes the screen, or, when the screen was
 * opened from the dashboard, returns to the ride request flow. The static reasonScreenOpen flag is
 * shared with CancellationFragment, which sets it before starting this screen; onDestroy clears
 * it.
 */
package me.com.bravono.presentation.ride.request.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.cancel.contract.CancelReasonPresenter;
import me.com.bravono.presentation.ride.request.cancel.contract.CancelReasonView;
import me.com.bravono.presentation.ride.request.cancel.presenter.CancelReasonPresenterImpl;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class CancelReasonActivity extends BaseActivity implements CancelReasonView {

    public static final String EXTRA_IS_FROM_DASHBOARD = "me.com.bravono.extra.IS_FROM_DASHBOARD";

    @BindView(R.id.lv_reasons)
    ListView mReasonsListView;
    /**
     * Static, so it outlives any instance. It stays true from launch until this activity is
     * destroyed.
     */
    public static boolean reasonScreenOpen = false;

    private CancelReasonPresenter presenter;
    private CancelReasonAdapter reasonsAdapter;

    private boolean fromDashboard;

    public CancelReasonActivity() {

    }

    @Override
    public String getScreenName() {
        return "Survey/Cancelation";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancel_reason);
        ButterKnife.bind(this);

        fromDashboard = getIntent().getBooleanExtra(EXTRA_IS_FROM_DASHBOARD, false);

        setupReasonsList();

        presenter = new CancelReasonPresenterImpl(this, new CancelReasonRepository());
        presenter.loadReasons();
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the presenter; the default handling is not called
        // here.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reasonScreenOpen = false;
    }

    @Override
    public void onCancelReasonSent(RideRequest request) {
        if (!fromDashboard) {
            finish();
        } else {
            Intent intent = new Intent(this, RideRequestFlowActivity.class);
            // Adding these two distinct bit flags gives the same value as OR-ing them. An existing
            // flow activity is brought to the top and reused, and the activities above it are
            // closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showReasons(List<String> reasons) {
        reasonsAdapter.setReasons(reasons);
    }

    @OnClick(R.id.btSend)
    void sendCancelReason() {
        // Null means no row has been selected yet.
        String reason = reasonsAdapter.getSelectedReason();
        if (reason != null) {
            presenter.sendCancelReason(reason);
        } else {
            Toast.makeText(getApplicationContext(),
                    R.string.survey_not_selected_error, Toast.LENGTH_LONG).show();
        }
    }

    // Private
    private void setupReasonsList() {
        // The adapter starts with no reasons; showReasons fills it once the presenter has loaded
        // them.
        reasonsAdapter = new CancelReasonAdapter(this, null);
        mReasonsListView.setAdapter(reasonsAdapter);

        mReasonsListView.setOnItemClickListener(this::onReasonItemClicked);
    }

    private void onReasonItemClicked(AdapterView parent, View view, int position, long id) {
        reasonsAdapter.setSelectedPosition(position);
    }



}
