/*
 * Lets the user edit the service and extra filters of a RideRequest, then returns the edited
 * request to the caller as the activity result. onCreate takes the request from the intent extras
 * and closes at once when the request or its filters are missing. Otherwise it builds one button
 * per filter value in two groups. Each button's listener writes its checked state straight into
 * the shared FilterValue objects, so the request is updated in place as the user taps. Saving may
 * first show a warning dialog for the chosen service, and the dialog's cancel callback also
 * returns the result.
 */
package me.com.bravono.presentation.ride.call.confirmation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.models.Filter;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.util.FontLoader;
import me.com.bravono.presentation.shared.widgets.view.CustomRadioButton;

public class SetupFiltersListActivity extends BaseActivity implements FilterDialogFactory.Listener {
    /**
     * Key for both the incoming request extra and the request placed in the result intent.
     */
    public static final String EXTRA_RIDE_REQUEST = "me.com.bravono.extra.RIDE_REQUEST";

    private RideRequest rideRequest;

    @BindView(R.id.vg_filter_services)
    ViewGroup mServicesFilterLayout;
    @BindView(R.id.vg_filter_services_options)
    RadioGroup mServicesFilterOptions;

    @BindView(R.id.vg_filter_extra)
    ViewGroup mExtraFilterLayout;
    @BindView(R.id.vg_filter_extra_options)
    RadioGroup mExtraFilterOptions;

    private Typeface typeface;

    /**
     * Hides the extras section when the request has none. Otherwise each extra value becomes a
     * button whose initial state is that value's own isSelected flag, so several extras can start
     * checked.
     */
    private void populateExtraFilters() {
        if (!rideRequest.hasExtraFilters()) {
            mExtraFilterLayout.setVisibility(View.GONE);
        } else {
            Filter extraFilter = rideRequest.getFilters().extraFilter;

            LayoutInflater layoutInflater = LayoutInflater.from(this);

            // Extra buttons take ids from 200 and service buttons from 100, which keeps them
            // distinct as long as the service filter has fewer than 100 values.
            int id = 200;

            for (final FilterValue filterValue : extraFilter.values) {
                CustomRadioButton filterOption;
                filterOption = (CustomRadioButton) layoutInflater.inflate(R.layout.row_filter_checkbox, mExtraFilterOptions, false);
                filterOption.setId(id);
                filterOption.setText(filterValue.name);
                filterOption.setTextColor(this.getResources().getColor(R.color.screen_color_1));
                filterOption.setTypeface(typeface);
                // The checked state is set before the listener is attached, so setting the initial
                // state does not write back into the value.
                filterOption.setChecked(filterValue.isSelected);
                filterOption.setOnCheckedChangeListener((buttonView, isChecked) -> filterValue.isSelected = isChecked);

                mExtraFilterOptions.addView(filterOption);
                id++;
            }

        }
    }

    /**
     * Service buttons share one RadioGroup, and only the value equal to the filter's selected
     * value starts checked. When the group unchecks the previous button, that button's listener
     * clears its value's isSelected, so the flags follow the single checked button.
     */
    private void populateServiceFilters() {
        if (!rideRequest.hasServiceFilters()) {
            mServicesFilterLayout.setVisibility(View.GONE);
        } else {
            Filter serviceFilter = rideRequest.getFilters().serviceFilter;

            LayoutInflater layoutInflater = LayoutInflater.from(this);

            int id = 100;

            for (final FilterValue filterValue : serviceFilter.values) {
                RadioButton filterOption;
                filterOption = (CustomRadioButton) layoutInflater.inflate(R.layout.row_filter_radiobutton, mServicesFilterOptions, false);

                filterOption.setId(id);
                filterOption.setText(filterValue.name);
                filterOption.setTypeface(typeface);
                filterOption.setTextColor(this.getResources().getColor(R.color.screen_color_1));
                filterOption.setChecked(filterValue.equals(serviceFilter.getSelectedValue()));
                filterOption.setOnCheckedChangeListener((buttonView, isChecked) -> filterValue.isSelected = isChecked);

                mServicesFilterOptions.addView(filterOption);
                id++;
            }

        }
    }

    /**
     * With no value there is nothing to warn about, and the result goes back at once. Otherwise
     * the dialog is shown and the activity stays open until one of its callbacks runs.
     */
    private void showFilterDialog(FilterValue filterValue) {
        if (filterValue == null) {
            returnResult();
        } else {
            DialogFragment filterDialog = FilterDialogFactory.newInstance(filterValue.name, filterValue.selectionWarning);
            filterDialog.show(getSupportFragmentManager(), filterDialog.getClass().getName());

        }
    }

    private void returnResult() {
        Intent i = new Intent();
        i.putExtra(EXTRA_RIDE_REQUEST, rideRequest);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * The warning dialog is shown only when the session has a locus token and the selected service
     * value has both a non-empty warningTitle and a non-empty selectionWarning. In every other
     * case, including no selected value, the edited request is returned immediately.
     */
    @OnClick(R.id.btn_save_changes)
    public void confirm() {
        FilterValue selectedFilterValue = rideRequest.getFilters().serviceFilter.getSelectedValue();
        if (SessionManager.getInstance().hasLocusToken() && selectedFilterValue != null && StringUtils.isNotEmpty(selectedFilterValue.warningTitle) && StringUtils.isNotEmpty(selectedFilterValue.selectionWarning)) {
            showFilterDialog(selectedFilterValue);
        } else {
            returnResult();
        }
    }

    @Override
    public void onFilterCancelled() {
        returnResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filters);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding needs the views created by setContentView, and it must come before the populate
        // calls, which use the bound groups.
        ButterKnife.bind(this);

        typeface = FontLoader.load("typo_grotesk_bold.otf", getApplicationContext());

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            rideRequest = bundle.getParcelable(EXTRA_RIDE_REQUEST);
        }

        // Without a request or its filters there is nothing to edit. The screen closes without
        // setting a result and skips population, which would dereference them.
        if (rideRequest == null || rideRequest.getFilters() == null) {
            finish();
            return;
        }

        populateServiceFilters();
        populateExtraFilters();
    }

    @Override
    public String getScreenName() {
        return "Car Options";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow goes through back handling instead of returnResult, so this path sets no
        // RESULT_OK intent here.
        if (i == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
