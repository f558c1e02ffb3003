/*
 * Shows the rides stored for one month of the year that the parent fragment has selected, read
 * from the ride content provider through a CursorLoader whose id is the month number. The month
 * comes from the arguments set by newInstance, and the year comes from the parent through
 * HistoryFragmentListener.getMonth, which is why onAttach requires the parent fragment to
 * implement that interface. A row tap goes to the presenter. The presenter then calls back into
 * this view, either to open the details screen or to fetch the ride while the progress bar shows;
 * onRideDataResult ends that fetch.
 */
package me.com.bravono.presentation.history;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.provider.ride.RideContract;
import me.com.bravono.models.PoolingPayload;
import me.com.bravono.models.RideHistory;
import me.com.bravono.presentation.history.adapters.RideHistoryAdapter;
import me.com.bravono.presentation.history.interactor.HistoryInteractor;
import me.com.bravono.presentation.history.presenter.HistoryPresenter;
import app.ui.SnackbarHelper;
import me.com.bravono.v2.ui.ride.activities.RideActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideDetailsActivity;

/**
 * The fragment that shows the list of rides for a month.
 * This class queries the database and populates the list depending on the argument passed.
 */
public final class HistoryFragment extends Fragment implements HistoryContract.HistoryView,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bundle key under which newInstance stores the month and onCreate reads it back.
     */
    private static final String ARG_MONTH = "month";

    @BindView(R.id.frag_history_list)
    ListView mListViewRides;

    @BindView(R.id.frag_history_txt_no_rides)
    TextView mTxtNoRidesAvailable;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.result_container)
    View mResultContainer;

    @BindView(R.id.main_layout)
    FrameLayout mainLayout;

    /**
     * Month number as text. It is passed to the presenter and used as the first selection argument
     * of the loader query, and onCreate overwrites it before either use.
     */
    private String monthText = "???";

    private HistoryContract.Presenter presenter;

    private RideHistoryAdapter rideAdapter;

    /**
     * The parent fragment, set in onAttach. It supplies the year through getMonth and handles
     * session errors.
     */
    private HistoryFragmentListener listener;

    /**
     * Same month number as monthText, used as the loader id so that each month page has its own
     * loader.
     */
    private int month;

    private Context context;

    /**
     * Ride whose data is being fetched; showRide sets it just before calling fetchRide.
     */
    private RideHistory selectedRide;

    /**
     * Static factory to create the fragment.
     */
    public static HistoryFragment newInstance(int month) {

        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        // Keeping the month in the arguments lets a recreated fragment read it again in onCreate.
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Expects the arguments set by newInstance; a fragment built any other way has no
        // arguments to read here.
        Bundle args = getArguments();
        this.context = getActivity();
        monthText = String.valueOf(args.getInt(ARG_MONTH));
        presenter = new HistoryPresenter(this, new HistoryInteractor());
        rideAdapter = new RideHistoryAdapter(context);
        // Round trip through text, for example 3 becomes "3" and then 3 again, so month and
        // monthText always agree.
        month = Integer.parseInt(monthText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_history, container, false);
        ButterKnife.bind(this, view);
        // Row taps go to onRideItemClick with the tapped position.
        mListViewRides.setOnItemClickListener((parent, itemView, position, id) ->
                onRideItemClick(parent, itemView, position, id));

        mTxtNoRidesAvailable.setVisibility(View.GONE);
        // Tints the spinning progress drawable with the app's primary colour.
        int loaderColor = ContextCompat.getColor(context, R.color.primary);
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                loaderColor, PorterDuff.Mode.MULTIPLY
        );

        // The adapter holds no rows yet; onLoadFinished gives it the cursor.
        mListViewRides.setAdapter(rideAdapter);

        //Load the rides of the given month and year
        String currentMonth = listener.getMonth();

        // The value from getMonth is used as the year here, just as it fills the ride_date_year
        // argument in onCreateLoader.
        presenter.loadRides(monthText, currentMonth);

        //Init the loader
        LoaderManager.getInstance(this).initLoader(month, null, this);

        return view;
    }

    private void onRideItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position maps straight to the adapter row. The presenter then decides whether to
        // call showRide or onRideSelected.
        RideHistory ride = rideAdapter.getItem(position);
        presenter.onRideClicked(ride);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Loader ids are the month values in this fragment's loader manager, so each month page has
        // its own loader. An existing loader is restarted so onCreateLoader runs again with the
        // year selected now. initLoader alone would hand back the cursor of the earlier query.
        if (LoaderManager.getInstance(this).getLoader(month) == null) {

            LoaderManager.getInstance(this).initLoader(
                    month, null, this
            );
        } else {

            LoaderManager.getInstance(this).restartLoader(
                    month, null, this
            );
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Builds the query for one month and year. For month 3 the arguments are "3" and the
        // parent's year text, and rows come newest first by ride_date.
        Uri uri = RideContract.RideUri.URI;
        String[] projection = RideContract.RideColumns.PROJECTION;

        // To sort the rides from latest first.
        String sortOrder = String.format(Locale.US, " %s desc", "ride_date");
        // Argument order must follow the placeholders: month first, then year.
        String[] args1 = {String.valueOf(monthText), listener.getMonth()};

        return new CursorLoader(
                context, uri, projection,
                "ride_date_month = ?  and ride_date_year = ? "
                , args1, sortOrder
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The adapter gets the new cursor, and the row count decides whether the list or the "no
        // rides" text shows; zero rows shows the text.
        rideAdapter.swapCursor(data);
        if (data.getCount() > 0) {

            mTxtNoRidesAvailable.setVisibility(View.GONE);
            mListViewRides.setVisibility(View.VISIBLE);
        } else {

            mTxtNoRidesAvailable.setVisibility(View.VISIBLE);
            mListViewRides.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        // Drops the adapter's cursor so it no longer reads a cursor the loader is about to close.
        rideAdapter.swapCursor(null);
    }

    @Override
    public void showRide(RideHistory ride, boolean isDebugBuild) {

        // The progress bar stays until onRideDataResult hides it, on success and failure alike.
        showLoading();
        selectedRide = ride;
        presenter.fetchRide(ride.id, isDebugBuild);
    }

    @Override
    public void showLoading() {

        mProgressBar.setVisibility(View.VISIBLE);
        mResultContainer.setVisibility(View.GONE);
    }

    @Override
    public void handleSessionError() {

        listener.onSessionInvalid();
    }

    @Override
    public void onRideSelected(RideHistory slimRideInfo) {

        // Opens the details screen straight from the ride id, with no fetch and no progress bar.
        RideDetailsActivity.startDirect(requireActivity(), slimRideInfo.id);
    }

    @Override
    public void onRideDataResult(PoolingPayload payload, boolean isWorkOrRelay) {

        // A null payload means the fetch failed: loading is hidden and a retry message is shown.
        // Otherwise the ride screen opens with the payload's rideId.
        if (payload != null) {

            hideLoading();
            openRide(payload.rideId);
        } else {

            hideLoading();
            SnackbarHelper.showSnackbar(mainLayout, getString(R.string.something_went_wrong_try_again));
        }
    }

    @Override
    public void hideLoading() {

        mProgressBar.setVisibility(View.GONE);
        mResultContainer.setVisibility(View.VISIBLE);
    }

    private void openRide(String rideCode) {
        RideActivityV2.startRideFromFragment(this, rideCode);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Binds to the parent fragment, not the activity. A parent of the wrong type raises
        // ClassCastException, which is rethrown as IllegalArgumentException.
        try {
            listener = (HistoryFragmentListener) getParentFragment();
        } catch (ClassCastException e) {

            throw new IllegalArgumentException(
                    "The RideHistoryFragment must implement the interface HistoryFragmentListener."
            );
        }
    }

    /**
     * Listener for the fragment.
     */
    public interface HistoryFragmentListener {

        /**
         * Gives the year, as text, used in the ride_date_year filter; both implementations shown
         * return their selected year.
         */
        String getMonth();

        /**
         * Called when the presenter reports an invalid session.
         */
        void onSessionInvalid();
    }
}
