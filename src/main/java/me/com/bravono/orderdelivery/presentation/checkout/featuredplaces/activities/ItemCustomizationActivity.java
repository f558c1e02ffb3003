/*
 * Lets the user pick options and a quantity for one menu item, then returns the result to the
 * calling fragment as a single-item cart. The caller opens it through start, which puts the item
 * and the category info into the intent. onCreate reads them, gives ItemCustomizationAdapter its
 * own item instance, and wires the plus, minus and add-to-cart controls. Option changes arrive
 * through onCartTotalChanged and count changes through the buttons; both end in refreshTotals,
 * which recomputes the shown price from the adapter's item. The cart and count survive recreation
 * through the saved-state bundle.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ToastUtils;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenuItem;
import me.com.bravono.orderdelivery.model.OrderCart;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters.ItemCustomizationAdapter;

public class ItemCustomizationActivity extends AppCompatActivity implements ItemCustomizationAdapter.CartTotalListener {
    /**
     * Bundle keys for the state written in onSaveInstanceState and read back at the top of
     * onCreate.
     */
    private final static String STATE_CART = "on_save";
    private final static String STATE_ITEM_COUNT = "items_to_be_added";
    private static final String EXTRA_CATEGORY_INFO = "EXTRA_CATEGORY_INFO";

    /**
     * Cleared and refilled on each successful add-to-cart press, so when returned it holds only
     * the item added by the latest press.
     */
    private OrderCart cart = new OrderCart();
    /**
     * Units of the customized item; it starts at 1, the plus button raises it with no upper bound,
     * and the minus button keeps it at zero or above.
     */
    private int itemCount = 1;

    @BindView(R.id.layout_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_detail)
    TextView mTxtDetail;
    @BindView(R.id.txt_price)
    TextView mTxtPrice;
    @BindView(R.id.tv_item_count)
    TextView mTxtCount;
    @BindView(R.id.btn_add_to_cart)
    Button mbtnAddToCart;
    @BindView(R.id.btn_sub_item)
    ImageView mbtnSubItem;
    @BindView(R.id.btn_add_item)
    ImageView mbtnAddItem;
    @BindView(R.id.list_single_selection)
    ExpandableListView mSingleChoiceList;

    private ItemCustomizationAdapter adapter;
    private OrderCategoryInfo categoryInfo;

    /**
     * Sets the toolbar and the item's fixed texts. categoryInfo must already be set, because its
     * flag decides whether the price is hidden. The price text written here is replaced by
     * refreshTotals straight after, in onCreate.
     */
    private void setupItemViews(final FeaturedPlaceMenuItem item) {
        // The back arrow is mirrored when the layout_direction string resource reads RTL, compared
        // without regard to case.
        if (getString(R.string.layout_direction).equalsIgnoreCase("RTL"))
            mToolbar.setNavigationIcon(R.drawable.ic_back_white_rtl);
        else
            mToolbar.setNavigationIcon(R.drawable.ic_back_white);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setTitle(R.string.customize);
        if (item != null) {
            mTxtTitle.setText(item.getTitle());
            mTxtDetail.setText(item.getDescription());
            mTxtPrice.setText(StringUtils.formatPrice(this, null, item.getPrice()));
            mTxtPrice.setVisibility(categoryInfo.getFlag() ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Opens the screen for a result. The caller receives RESULT_OK with the cart under the
     * key_custom_order extra for req_code, or the default cancelled result if the user leaves
     * without adding.
     */
    public static void start(Fragment fragment, FeaturedPlaceMenuItem item, OrderCategoryInfo categoryInfo, int req_code) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ItemCustomizationActivity.class).putExtra(FeaturedPlaceMenuItem.FEATURE_MENU_ITEM_KEY, item).putExtra(EXTRA_CATEGORY_INFO, categoryInfo), req_code);

    }

    /**
     * The shown price is count times the adapter item's total price; for example, 3 units at 4.50
     * give 13.50. At a count of zero it shows 0 without reading the adapter. It needs adapter and
     * categoryInfo, so it can only run once onCreate has set them.
     */
    private void refreshTotals() {
        if (itemCount > 0)
            mTxtPrice.setText(StringUtils.formatPrice(this, null, itemCount * adapter.getMenuItem().getTotalPrice()));
        else
            mTxtPrice.setText(StringUtils.formatPrice(this, null, 0.0F));

        mTxtPrice.setVisibility(categoryInfo.getFlag() ? View.GONE : View.VISIBLE);
        mTxtCount.setText(String.valueOf(itemCount));
    }

    /**
     * The float passed in by the adapter is ignored; totals are recomputed from the adapter's item
     * and the current count.
     */
    @Override
    public void onCartTotalChanged(float cart) {
        refreshTotals();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views exist; the values appear when refreshTotals runs at the end of
        // onCreate.
        if (savedInstanceState != null) {
            cart = savedInstanceState.getParcelable(STATE_CART);
            itemCount = savedInstanceState.getInt(STATE_ITEM_COUNT);
        }
        // ButterKnife.bind needs the content view inflated first, or the required view lookups
        // fail.
        setContentView(R.layout.activity_item_customization);
        ButterKnife.bind(this);

        AnalyticsTracker.getInstance().trackItemCustomizationShown();
        Intent intent = getIntent();
        categoryInfo = intent.getParcelableExtra(EXTRA_CATEGORY_INFO);
        final FeaturedPlaceMenuItem item = intent.getParcelableExtra(FeaturedPlaceMenuItem.FEATURE_MENU_ITEM_KEY);

        mbtnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCount++;
                refreshTotals();
            }
        });
        mbtnSubItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero so the count cannot go negative. One press from 1 reaches 0, which
                // then shows a zero price.
                if (itemCount <= 0) return;
                itemCount--;
                refreshTotals();
            }
        });

        // The adapter edits this separate instance built from the extra, and add-to-cart later
        // reads the customized item back from the adapter.
        final FeaturedPlaceMenuItem menuItem = new FeaturedPlaceMenuItem(item);
        adapter = new ItemCustomizationAdapter(this, menuItem, categoryInfo.getFlag(), this);
        mSingleChoiceList.setAdapter(adapter);
        // Opens the first and the last option groups; with a single group, both calls open the
        // same one.
        mSingleChoiceList.expandGroup(0);
        mSingleChoiceList.expandGroup(adapter.getGroupCount() - 1);

        mbtnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaturedPlaceMenuItem customizedItem = adapter.getMenuItem();
                boolean requiredOptions = customizedItem.hasAllRequiredOptions();

                // Every required option group must have a choice before anything is returned;
                // otherwise a toast asks for one.
                if (requiredOptions) {
                    // Clearing first means repeated presses replace the item instead of adding
                    // more entries; the chosen count becomes the item's quantity.
                    cart.clear();
                    customizedItem.quantity = itemCount;
                    cart.addItem(customizedItem);
                    // If the cart is still empty after adding, the screen stays open and asks for
                    // at least one item instead of returning.
                    if (cart.isEmpty()) {
                        ToastUtils.show(ItemCustomizationActivity.this, R.string.kindly_add_atleast_one_item);
                    } else {
                        AnalyticsTracker.getInstance().trackItemAddedToCart();
                        Intent intent = new Intent();
                        intent.putExtra("key_custom_order", cart);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else
                    ToastUtils.show(ItemCustomizationActivity.this, R.string.select_one_adon_from_all_requied_options);
            }
        });
        // These two calls come last because they read categoryInfo and the adapter set up above.
        setupItemViews(item);
        refreshTotals();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the cart and the count are saved. The chosen options live in the adapter, which
        // onCreate rebuilds from the intent extras.
        outState.putParcelable(STATE_CART, cart);
        outState.putInt(STATE_ITEM_COUNT, itemCount);
        super.onSaveInstanceState(outState);
    }
}
