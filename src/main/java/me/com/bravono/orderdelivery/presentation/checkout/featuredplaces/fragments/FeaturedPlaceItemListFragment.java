/*
 * Shows one featured place's menu items as a list the user can add to, remove from or customise,
 * and keeps an OrderCart in step with those actions. Arguments or saved state supply the place id,
 * menu and category info; populateAdapter builds new item objects, tags each with the place id and
 * menu id, and hands them to the adapter. Each add or remove changes the local cart, tells the
 * host's CartChangeListener when one is attached, and hands the cart back to the adapter. The host
 * context must implement BottomOffsetProvider, whose offset becomes the list's bottom padding
 * after the first layout.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenu;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenuItem;
import me.com.bravono.orderdelivery.model.OrderCart;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.presentation.checkout.listeners.BottomOffsetProvider;
import me.com.bravono.orderdelivery.presentation.checkout.listeners.CartChangeListener;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities.ItemCustomizationActivity;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters.FeaturedPlaceItemsAdapter;

import org.greenrobot.eventbus.EventBus;

public class FeaturedPlaceItemListFragment extends Fragment implements FeaturedPlaceItemsAdapter.ItemActionListener {
  private static final String KEY_SAVE_ORDER = "key_save_order";
  private static final String EXTRA_CATEGORY_INFO_KEY = "EXTRA_CATEGORY_INFO";
  private static final int REQUEST_CODE_CUSTOMIZATION = 100;

  private FeaturedPlaceItemsAdapter adapter;

  @BindView(R.id.lv_featured_places) ListView mLvFeaturedPlaces;
  CartChangeListener listener;
  /**
   * Starts empty, is replaced by restoreState, and is written to saved state under KEY_SAVE_ORDER.
   */
  public OrderCart cart = new OrderCart();

  private FeaturedPlaceMenu menu;
  private String placeId;
  private OrderCategoryInfo categoryInfo;
  private BottomOffsetProvider heightCallback;
  @BindView(R.id.progress_layout) FrameLayout mProgressLayout;
  @BindView(R.id.empty_view) TextView mEmptyView;

  public static Fragment newInstance(FeaturedPlace place, FeaturedPlaceMenu menu, OrderCategoryInfo orderCategoryInfo) {
    Fragment fragment = new FeaturedPlaceItemListFragment();
    Bundle args = new Bundle();
    args.putParcelable(FeaturedPlaceMenu.TYPE_FEATURED_PLACE_MENU, menu);
    args.putString(FeaturedPlace.KEY_FEATURE_PLACE_ID, place.getFeaturePlaceId());
    args.putParcelable(EXTRA_CATEGORY_INFO_KEY, orderCategoryInfo);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * With a bundle, replaces place id, menu and cart from it, and a missing cart becomes a new
   * empty one; with null, only the adapter is refilled. Runs from onCreate and again from
   * onViewStateRestored.
   */
  private void restoreState(Bundle state) {
    if (state != null) {
      placeId = state.getString(FeaturedPlace.KEY_FEATURE_PLACE_ID);
      menu = state.getParcelable(FeaturedPlaceMenu.TYPE_FEATURED_PLACE_MENU);
      cart = state.getParcelable(KEY_SAVE_ORDER);

      if (cart == null) {
        cart = new OrderCart();
      }
    }
    populateAdapter();
  }

  private void populateAdapter() {
    // The adapter is built once and reused on later calls; categoryInfo must already be set here,
    // because its flag is passed to the constructor.
    if (adapter == null) {
      adapter = new FeaturedPlaceItemsAdapter(requireContext(), cart, categoryInfo.getFlag(), this);
    }
    List<FeaturedPlaceMenuItem> menuItems = new ArrayList<>();
    // If the place id, the menu or its item list is null, the adapter is given an empty list.
    if (placeId != null && menu != null && menu.getItems() != null) {
      for (FeaturedPlaceMenuItem menuItem : menu.getItems()) {
        // A new FeaturedPlaceMenuItem is built from each menu item, and only that new object
        // receives the extra price, note and remarks below.
        FeaturedPlaceMenuItem item = new FeaturedPlaceMenuItem(menuItem);
        // Extra price starts equal to the base price, note holds the place id, and remarks holds
        // the menu id.
        item.setExtraPrice(item.getPrice());
        item.note = placeId;
        item.remarks = menu.getMenuId();
        menuItems.add(item);
      }
    }
    adapter.setItems(menuItems);
  }

  @Override public void onItemRemoved(FeaturedPlaceMenuItem item) {
    // The cart and the listener each receive their own new item object built from the one clicked,
    // so they never share one instance.
    cart.removeItem(new FeaturedPlaceMenuItem(item));
    if (listener != null) {
      listener.onItemRemoved(new FeaturedPlaceMenuItem(item));
    }
    // Handing the cart back lets the adapter show the changed contents.
    adapter.setCart(cart);
  }

  @Override public void onItemAdded(FeaturedPlaceMenuItem item) {
    cart.addItem(new FeaturedPlaceMenuItem(item));
    if (listener != null) {
      listener.onItemAdded(new FeaturedPlaceMenuItem(item));
    }
    adapter.setCart(cart);
  }

  @Override public void onItemCustomize(FeaturedPlaceMenuItem item) {
    // The edited order comes back through onActivityResult under REQUEST_CODE_CUSTOMIZATION.
    ItemCustomizationActivity.start(this, item,  categoryInfo, REQUEST_CODE_CUSTOMIZATION);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Order is customized by user
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CUSTOMIZATION) {
      // Only a RESULT_OK for REQUEST_CODE_CUSTOMIZATION reaches here. The customized cart replaces
      // the host's cart when a listener is attached and is merged into this one, and the adapter
      // gets a new cart built from the result.
      OrderCart customOrder = data.getParcelableExtra("key_custom_order");
      if (customOrder != null) {
        if (listener != null) {
          listener.replaceCart(new OrderCart(customOrder));
        }
        cart.merge(new OrderCart(customOrder));
      }
      // This runs even when no custom order came back, and the cart handed over is a new one built
      // from this fragment's cart.
      adapter.setCart(new OrderCart(cart));
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The cart listener is optional; without it, add and remove only change this fragment's cart.
    if (context instanceof CartChangeListener) {
      listener = (CartChangeListener) context;
    }
    // A context that does not implement BottomOffsetProvider fails here with
    // IllegalArgumentException, because onCreateView's layout callback needs the offset.
    if (context instanceof BottomOffsetProvider) {
      heightCallback = (BottomOffsetProvider) context;
    } else {
      throw new IllegalArgumentException("context should implement ViewHeightGetterCallback");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before restoreState, since populateAdapter passes categoryInfo's flag when it creates
    // the adapter.
    categoryInfo = getArguments().getParcelable(EXTRA_CATEGORY_INFO_KEY);
    // On first creation the arguments from newInstance are used; they hold no KEY_SAVE_ORDER
    // entry, so the cart starts empty.
    restoreState(savedInstanceState == null ? getArguments() : savedInstanceState);
  }

  @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_featured_place_item_list, container, false);
    ButterKnife.bind(this, view);

    int primaryColorRes = ContextCompat.getColor(requireContext(), R.color.primary);
    ProgressBar progressBar = (ProgressBar) mProgressLayout.findViewById(R.id.progress);
    progressBar.getIndeterminateDrawable().setColorFilter(primaryColorRes, PorterDuff.Mode.MULTIPLY);

    // The adapter already exists, because onCreate ran restoreState and with it populateAdapter.
    mLvFeaturedPlaces.setAdapter(adapter);

    view.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            // The listener removes itself, so the bottom padding is set only once, after the first
            // layout pass.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mLvFeaturedPlaces.setPadding(
                mLvFeaturedPlaces.getPaddingLeft(),
                mLvFeaturedPlaces.getPaddingTop(),
                mLvFeaturedPlaces.getPaddingRight(),
                heightCallback.getBottomOffset());
          }
        });
    return view;
  }

  @Override public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Saves the three keys restoreState reads back.
    outState.putParcelable(KEY_SAVE_ORDER, cart);
    outState.putString(FeaturedPlace.KEY_FEATURE_PLACE_ID, placeId);
    outState.putParcelable(FeaturedPlaceMenu.TYPE_FEATURED_PLACE_MENU, menu);
    super.onSaveInstanceState(outState);
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // A null bundle means nothing was saved, so the state set in onCreate stays.
    if (savedInstanceState == null) {
      return;
    }

    // The items list is rebuilt again here; the existing adapter is reused.
    restoreState(savedInstanceState);
  }
}
