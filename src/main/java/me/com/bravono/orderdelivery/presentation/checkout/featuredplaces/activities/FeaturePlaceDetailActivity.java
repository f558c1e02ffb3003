/*
 * Shows one featured place as tabbed pages and keeps the order cart for the screen. Page fragments
 * report cart changes through the listener callbacks, and each change recomputes the total and
 * redraws the continue button. Continue opens a destination picker for a result, and a successful
 * result opens checkout with the place, cart, destination and category info. The cart is saved
 * into the instance state and restored from it so it survives the activity being recreated.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.infrastructure.service.utils.core.PriceTextFormatter;
import me.com.bravono.infrastructure.service.utils.core.ToastUtils;
import me.com.bravono.infrastructure.service.utils.core.ViewUtils;
import me.com.bravono.models.Address;
import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenuItem;
import me.com.bravono.orderdelivery.model.OrderCart;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters.FeaturedPlacePagerAdapter;
import me.com.bravono.orderdelivery.presentation.checkout.listeners.BottomOffsetProvider;
import me.com.bravono.orderdelivery.presentation.checkout.listeners.CartChangeListener;
import me.com.bravono.presentation.shared.util.BranchUtils;
import me.com.bravono.ridehailing.utils.LocationConverter;

public class FeaturePlaceDetailActivity extends AppCompatActivity implements CartChangeListener, BottomOffsetProvider {

    /**
     * Intent key for the category info; start writes it and onCreate reads it back, so both must
     * use this same constant.
     */
    private static final String EXTRA_CATEGORY_INFO_KEY = "EXTRA_CATEGORY_INFO";
    @BindView(R.id.place_detail_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.feature_place_items_tab)
    TabLayout mTabLayout;
    @BindView(R.id.layout_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_delivery_time)
    TextView mTxtDeliveryTime;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * Sent with the destination picker launch and checked in onActivityResult, so the two must
     * match.
     */
    public static final int REQUEST_CODE_DELIVERY_ADDRESS = 100;

    public static final String KEY_DELIVERY_ADDRESS = "key_delivery_address";
    private FeaturedPlace place;

    private OrderCategoryInfo categoryInfo;

    /**
     * Every add, remove and merge callback changes this object, and the button label is always
     * computed from its total.
     */
    public OrderCart cart = new OrderCart();

    private void setupToolbar(FeaturedPlace place) {
        // The string resource gives the layout direction, so RTL locales get the mirrored back
        // arrow.
        if (getString(R.string.layout_direction).equalsIgnoreCase("RTL")) {
            mToolbar.setNavigationIcon(R.drawable.ic_back_white_rtl);
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolbar.setTitle(place.getTitle());
        // Delivery time is set only when the place has detail; otherwise the text view keeps its
        // layout value.
        if (place.getDetail() != null) {
            mTxtDeliveryTime.setText(place.getDetail().getDeliveryTime());
        }
    }

    /**
     * Puts both the place and the category info in the intent, since onCreate reads both and the
     * pager, toolbar and button depend on them.
     */
    public static void start(Context context, FeaturedPlace place, OrderCategoryInfo categoryInfo) {
        Intent intent = new Intent(context, FeaturePlaceDetailActivity.class);
        intent.putExtra(FeaturedPlace.TYPE_FEATURE_PLACE, place);
        intent.putExtra(EXTRA_CATEGORY_INFO_KEY, categoryInfo);
        context.startActivity(intent);
    }

    // Space taken at the bottom by the continue button, including its margin.
    @Override
    public int getBottomOffset() {
        // Adds 5dp, the button height and its bottom margin; for example a 48px button with a 16px
        // margin at a density where 5dp is 10px gives 74px. The height reads 0 until the button
        // has been laid out.
        return ViewUtils.dpToPx(this, 5) + btnContinue.getHeight() +
                ((ConstraintLayout.LayoutParams) btnContinue.getLayoutParams()).bottomMargin;
    }

    @Override
    public void onItemRemoved(FeaturedPlaceMenuItem item) {
        // Removes a new FeaturedPlaceMenuItem built from the item instead of passing the caller's
        // instance.
        cart.removeItem(new FeaturedPlaceMenuItem(item));
        updateContinueButton(cart.getTotal());
    }

    @Override
    public void replaceCart(OrderCart cart) {
        // Merges the incoming cart into the current one, keeping the same cart object, then
        // refreshes the total.
        this.cart.merge(cart);
        updateContinueButton(this.cart.getTotal());
    }

    @Override
    public void onItemAdded(FeaturedPlaceMenuItem item) {
        cart.addItem(new FeaturedPlaceMenuItem(item));
        updateContinueButton(cart.getTotal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the destination picker; a cancel, another
        // request code or null data leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DELIVERY_ADDRESS) {
            if (data != null) {
                Address destination = OrderDestinationActivity.getDestinationFromResult(data);
                FeaturedOrderCheckoutActivity.start(this, place, cart, destination, categoryInfo);
            }
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // An empty cart shows a toast and stops here, so the picker never opens without items.
        if (cart.isEmpty()) {
            ToastUtils.show(this, R.string.cart_is_empty);
            return;
        }
        LatLng mCurrentLocation = LocationTrackingService.getLastKnownLatLng();
        if (place != null) {
            AnalyticsTracker.getInstance().trackContinueClicked();
            // Opens the destination picker with the location of the branch nearest the last known
            // device position; the answer comes back in onActivityResult.
            OrderDestinationActivity.launchForResult(this, REQUEST_CODE_DELIVERY_ADDRESS,
                    LocationConverter.convert(BranchUtils.findClosestBranch(place.getBranches(),
                            mCurrentLocation.latitude, mCurrentLocation.longitude).getLocation()), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks up views in it and the code
        // below uses those fields.
        setContentView(R.layout.activity_feature_place_detail);
        ButterKnife.bind(this);
        categoryInfo = getIntent().getParcelableExtra(EXTRA_CATEGORY_INFO_KEY);
        place = (FeaturedPlace) getIntent().getParcelableExtra(FeaturedPlace.TYPE_FEATURE_PLACE);
        FeaturedPlacePagerAdapter adapter = new FeaturedPlacePagerAdapter(getSupportFragmentManager(), place, categoryInfo);
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so their fragments keep
        // state while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        // Called with the fresh, empty cart, so the button starts hidden.
        updateContinueButton(cart.getTotal());
        setupToolbar(place);
        AnalyticsTracker.getInstance().trackScreenEnter();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads from the same nested bundle and key that onSaveInstanceState writes. This runs
        // after onCreate, so the restored cart replaces the empty one, and onResume then redraws
        // the button.
        Bundle bundle = savedInstanceState.getBundle("bundle_key");
        if (bundle != null) {
            cart = bundle.getParcelable("final_cart");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateContinueButton(cart.getTotal());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        // The cart goes into a nested bundle under its own key so it can be read back as one
        // parcelable.
        bundle.putParcelable("final_cart", cart);
        outState.putBundle("bundle_key", bundle);
    }

    public void updateContinueButton(float totalPrice) {
        // A total that converts to 0 hides the button, so nothing can be continued with no priced
        // items.
        if (FareFormatter.getInstance().convertAmount(totalPrice) == 0) {
            btnContinue.setVisibility(View.GONE);
            btnContinue.setText(getString(R.string.continue_label));
        } else {
            // When the category flag is set, the label shows no price; otherwise the total is
            // formatted into it.
            if (categoryInfo.getFlag()) {
                btnContinue.setVisibility(View.VISIBLE);
                btnContinue.setText(getString(R.string.continue_label));
            } else {
                btnContinue.setVisibility(View.VISIBLE);
                btnContinue.setText(PriceTextFormatter.format(this, getString(R.string.continue_label), totalPrice));
            }
        }
    }
}
