/*
 * Lists the featured places of one place type and opens a place's detail screen once its details
 * load. A FeaturedPlacesPresenter, created in onCreate with this fragment as its listener, loads
 * places each time the view is created and reports back through showPlaces, the loading methods
 * and onDetailsLoaded. A click on an open place fetches its details when a network is available,
 * and a closed place shows a dialog instead. View fields exist only between onCreateView and
 * onDestroyView, so the callbacks check them for null before use.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils;
import me.com.bravono.infrastructure.service.utils.core.ToastUtils;
import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.FeaturedPlaceDetail;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.presentation.checkout.contract.CreateAccountService;
import me.com.bravono.orderdelivery.presentation.checkout.contract.FeaturedPlacesApi;
import me.com.bravono.orderdelivery.presentation.checkout.contract.FeaturedPlacesPresenter;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities.FeaturePlaceDetailActivity;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters.FeaturedPlacesAdapter;
import me.com.bravono.presentation.shared.fragment.BaseFragment;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;

public class FeaturedPlacesFragment extends BaseFragment implements CreateAccountService.Listener {

  private static final String PLACE_TYPE_KEY = "EXTRA_PLACE_TYPE";
  private static final String CATEGORY_INFO_KEY = "EXTRA_CATEGORY_INFO";
  private FeaturedPlacesAdapter adapter;

  @BindView(R.id.lv_featured_places) ListView mLvFeaturedPlaces;
  @BindView(R.id.progress_layout) FrameLayout mProgressLayout;
  @BindView(R.id.empty_view) TextView mEmptyView;
  private Unbinder unbinder;

  private FeaturedPlacesPresenter presenter;
  private OrderCategoryInfo categoryInfo;
  /**
   * Set on every click and read when details arrive, so a second click before the first load ends
   * makes the details attach to the newer place.
   */
  private FeaturedPlace selectedPlace = null;
  private String placeType = null;

  public static FeaturedPlacesFragment newInstance(String placeType, OrderCategoryInfo categoryInfo) {
    Bundle args = new Bundle();
    args.putString(PLACE_TYPE_KEY, placeType);
    args.putParcelable(CATEGORY_INFO_KEY, categoryInfo);
    FeaturedPlacesFragment fragment = new FeaturedPlacesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void openPlaceDetails() {
    // Returns when the fragment is no longer attached, since requireContext would throw.
    if (!isAdded()) {
      return;
    }
    AnalyticsTracker.getInstance().trackEventName("Featured");
    FeaturePlaceDetailActivity.start(requireContext(), selectedPlace, categoryInfo);
  }

  @Override public void showPlaces(List<FeaturedPlace> places) {
    List<FeaturedPlace> filteredPlaces = new ArrayList<>();
    // The type is lower-cased before matching, so a type of "Cafe" is looked up as "cafe" in each
    // place's tags.
    String selectedPlaceTag = placeType == null ? null : placeType.toLowerCase();
    if (places != null && places.size() > 0) {
      for (FeaturedPlace place : places) {
        // A null place, null tags or a null place type excludes the place; with a null type the
        // list ends up empty.
        if (place != null && place.tags != null && selectedPlaceTag != null && place.tags.contains(selectedPlaceTag)) {
          filteredPlaces.add(place);
          // Only kept places get their branches ordered by distance from the last known location.
          place.sortBranchesByDistance(LocationTrackingService.getLastLocation().getLatitude(),
              LocationTrackingService.getLastLocation().getLongitude());
        }
      }
    }
    // Ordering follows FeaturedPlace's own compareTo.
    Collections.sort(filteredPlaces);
    adapter.setPlaces(filteredPlaces);
    adapter.notifyDataSetChanged();
    // The adapter is updated even after the view is gone; only the view visibility changes need
    // the bound fields.
    if (mLvFeaturedPlaces == null) {
      return;
    }
    mLvFeaturedPlaces.setVisibility(View.VISIBLE);
    // The empty view shows exactly when no place passed the filter.
    if (adapter.getCount() > 0) {
      mEmptyView.setVisibility(View.GONE);
    } else {
      mEmptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void showLoading() {
    if (mProgressLayout == null) {
      return;
    }
    mProgressLayout.setVisibility(View.VISIBLE);
  }

  @Override public void showSyncError() {
    ToastUtils.show(getActivity(), R.string.error_sync_favorite);
  }

  @Override public void hideLoading() {
    if (mProgressLayout == null) {
      return;
    }
    mProgressLayout.setVisibility(View.GONE);
  }

  @Override public void onDetailsLoaded(FeaturedPlaceDetail featuredPlaceDetail) {
    // Hidden first, so the spinner shown on click goes away in both branches.
    hideLoading();
    // Details count as found only when they hold at least one menu; otherwise a toast shows if an
    // activity is still attached.
    if (selectedPlace != null && featuredPlaceDetail != null && featuredPlaceDetail.getMenus() != null
        && featuredPlaceDetail.getMenus()
        .size() > 0) {
      selectedPlace.setDetail(featuredPlaceDetail);
      openPlaceDetails();
    } else {
      if (getActivity() != null) {
        ToastUtils.show(getActivity(), R.string.details_not_found);
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    placeType = arguments.getString(PLACE_TYPE_KEY);
    categoryInfo = arguments.getParcelable(CATEGORY_INFO_KEY);
    // The presenter reports back to this fragment through the CreateAccountService.Listener
    // methods below.
    presenter = new FeaturedPlacesPresenter(new FeaturedPlacesApi(), this);
    adapter = new FeaturedPlacesAdapter(getActivity());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_featured_places, container, false);
    unbinder = ButterKnife.bind(this, view);
    int primaryColorRes = ContextCompat.getColor(getActivity(), R.color.primary);
    ProgressBar progressBar = (ProgressBar) mProgressLayout.findViewById(R.id.progress);
    progressBar.getIndeterminateDrawable().setColorFilter(primaryColorRes, PorterDuff.Mode.MULTIPLY);
    // Places are requested each time the view is created; setting the adapter afterwards is safe
    // because it was built in onCreate.
    presenter.loadPlaces();
    mLvFeaturedPlaces.setAdapter(adapter);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      // Unbinding nulls the view fields, which is why showPlaces, showLoading and hideLoading
      // check for null.
      unbinder.unbind();
      unbinder = null;
    }
  }

  @OnItemClick(R.id.lv_featured_places)
  void onFeaturedPlaceClick(int position) {
    FeaturedPlace featuredPlace = adapter.getItem(position);
    selectedPlace = featuredPlace;

    if (featuredPlace != null) {

      // For an open place, details load only when a network is available; otherwise a connection
      // toast shows and nothing loads.
      if (featuredPlace.isOpenNow()) {
        if (NetworkUtils.isConnected(requireContext())) {
          showLoading();
          presenter.loadDetails(selectedPlace.getFeaturePlaceId());
        } else {
          ToastUtils.show(getActivity(), R.string.connection_issue_dialog_title);
        }

      } else {
        String placeName = selectedPlace.getTitle();

        // For a closed place, the place name fills both the title and the message of the error
        // dialog.
        ErrorDialog.newInstance(
            getString(R.string.feature_place_close_title, placeName),
            getString(R.string.feature_place_close_message, placeName)).showDialog(getFragmentManager(), "", 0);
      }
    }
  }
}
