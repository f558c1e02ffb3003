/*
 * Shows the bill, estimated delivery time, notes and rating controls for one order, and lets a
 * delivered order be rated. Data arrives by two paths: the MyOrderHistory from the arguments is
 * bound in onCreateView and again on each AreaChangedEvent, and an OrderDelivery can be pushed in
 * through loadDelivery. Both paths end in bindBillDetails, which needs the current area's time
 * zone. Rating taps go to the presenter, which reports back through onRatingSaved. A successful
 * rating is then applied to the stored delivery if one was loaded, and to the order history
 * otherwise. The fragment stays registered on EventBus from onCreate to onDestroy, longer than its
 * views exist.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.davidmoten.geo.GeoHash;

import me.com.bravono.R;
import event.AreaChangedEvent;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.infrastructure.service.utils.core.DateFormatter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.TrackOrderContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter.OrderDetailsPresenter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.repository.OrderDetailsRepository;
import me.com.bravono.presentation.shared.fragment.BaseFragment;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrackOrderDetailsFragment extends BaseFragment implements TrackOrderContract.View {

    public static final String ORDER_HISTORY_KEY = "order_history";

    @BindView(R.id.txt_date)
    TextView txtDate;

    @BindView(R.id.txt_order_details_text)
    TextView txtOrderDetailsText;

    @BindView(R.id.txt_expand_collapse)
    TextView txtExpandCollapse;

    @BindView(R.id.txt_order_bill)
    TextView txtOrderBill;

    @BindView(R.id.txt_delivery_fee)
    TextView txtDeliveryFee;

    @BindView(R.id.txt_total_bill)
    TextView txtTotalBill;

    @BindView(R.id.rb_order_rating)
    RatingBar rbOrderRating;

    @BindView(R.id.rl_rating)
    RelativeLayout rlRating;

    @BindView(R.id.txt_discount_label)
    TextView txtDiscountLabel;

    @BindView(R.id.txt_discount)
    TextView txtDiscount;

    @BindView(R.id.btn_rate)
    Button btnRate;

    /**
     * Read from the arguments in onCreate and may be null; the bill and rating binding in
     * onCreateView are skipped when it is.
     */
    private MyOrderHistory orderHistory;

    Unbinder unbinder;

    private View rootView;

    private Context context;

    /**
     * Set only by loadDelivery when an area is available; onRatingSaved uses it to decide where a
     * saved rating goes.
     */
    private OrderDelivery delivery;

    private Dialog loadingDialog;

    private ExpandableTextHelper expandableTextHelper;

    private TrackOrderContract.Presenter presenter;

    /**
     * Passing the order through the arguments Bundle lets Android restore it when it recreates the
     * fragment.
     */
    public static TrackOrderDetailsFragment newInstance(MyOrderHistory orderHistory) {
        TrackOrderDetailsFragment fragment = new TrackOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ORDER_HISTORY_KEY, orderHistory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderHistory = getArguments().getParcelable(ORDER_HISTORY_KEY);
        // Registering here and unregistering in onDestroy means events can arrive while no view
        // exists; onEventMainThread guards for that.
        EventBus.getDefault().register(this);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_track_order_details, container, false);
        // Views must be bound before the helper and the bill binding below, because both read the
        // bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        presenter = new OrderDetailsPresenter(this, new OrderDetailsRepository());

        expandableTextHelper = ExpandableTextHelper.create(txtOrderDetailsText, txtExpandCollapse);
        // With no current area, bindOrderWithArea only shows an error toast, and the bill stays
        // empty until an AreaChangedEvent arrives.
        Area area = AreaManager.getInstance().getCurrentArea();
        bindOrderWithArea(area);
        if (orderHistory != null) {
            updateRatingFromHistory(orderHistory);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so nothing may touch them after this point.
        unbinder.unbind();
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        // getView() is null before onCreateView and after onDestroyView, when the bound fields
        // cannot be used.
        if (event != null && getView() != null) {
            bindOrderWithArea(event.area);
        }
    }

    private void bindOrderWithArea(Area area) {
        if (area != null) {
            if (orderHistory != null) {
                // Empty or missing amounts count as 0; a non-numeric string would make parseDouble
                // throw NumberFormatException.
                double price = StringUtils.isNotEmpty(orderHistory.price) ? Double.parseDouble(orderHistory.price) : 0;
                double deliveryFee = StringUtils.isNotEmpty(orderHistory.deliveryFee) ? Double.parseDouble(orderHistory.deliveryFee) : 0;
                double discount = StringUtils.isNotEmpty(orderHistory.discount) ? Double.parseDouble(orderHistory.discount) : 0;
                // History records carry no paid amount and pass false for showPaiedAmount, so the
                // computed total is shown.
                double paid = 0;
                bindBillDetails(orderHistory.notes, orderHistory.estimatedDeliveryTime, price, deliveryFee, discount, paid, false,
                        orderHistory.getOrderState(), area.timeZone);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the bill views. The total shown is the rounded bill plus the rounded fee minus the
     * rounded discount, unless showPaiedAmount asks for the paid amount instead. For example, bill
     * 100, fee 20 and discount 15, with roundAmount leaving whole numbers as they are, give 100 +
     * 20 - 15 = 105.
     */
    private void bindBillDetails(String orderDetails, long estimatedDeliveryTime, double orderBill, double deliveryFee, double discount,
                                 double paid, boolean showPaiedAmount, OrderStates orderState, String timeZone) {
        double total = 0;
        // A time of 0 means none is known, so the date view keeps its previous text.
        if (estimatedDeliveryTime != 0) {
            txtDate.setText(DateFormatter.format(timeZone, new java.util.Date(estimatedDeliveryTime)));
        }
        if (StringUtils.isNotEmpty(orderDetails)) {
            // The previous text is read before setText replaces it, because updateText takes both
            // the old and the new text.
            String orighinalText = txtOrderDetailsText.getText().toString();
            txtOrderDetailsText.setText(orderDetails);
            expandableTextHelper.updateText(orighinalText, orderDetails);
        }
        // A delivered order shows its bill even when it is 0; any other order with a 0 bill leaves
        // the bill view untouched and adds nothing to the total.
        if (orderState == OrderStates.DELIVERED) {
            txtOrderBill.setText(FareFormatter.getInstance().formatAmount(orderBill, true));
            total += FareFormatter.getInstance().roundAmount(orderBill);
        } else if (orderBill == 0) {
            total += 0;
        } else {
            txtOrderBill.setText(FareFormatter.getInstance().formatAmount(orderBill, true));
            total += FareFormatter.getInstance().roundAmount(orderBill);
        }
        // Any non-zero fee, negative included, is shown and added; a 0 fee leaves the fee view as
        // it was.
        if (deliveryFee != 0) {
            txtDeliveryFee.setText(FareFormatter.getInstance().formatAmount(deliveryFee, true));
            total += FareFormatter.getInstance().roundAmount(deliveryFee);
        }
        // Only a positive discount is shown, prefixed with "- ", and subtracted; otherwise both
        // discount views are hidden.
        if (discount > 0) {
            String discountText = "- " + FareFormatter.getInstance().formatAmount(discount, true);
            txtDiscount.setText(discountText);
            total -= FareFormatter.getInstance().roundAmount(discount);
            txtDiscountLabel.setVisibility(View.VISIBLE);
            txtDiscount.setVisibility(View.VISIBLE);
        } else {
            txtDiscountLabel.setVisibility(View.GONE);
            txtDiscount.setVisibility(View.GONE);
        }

        // Only loadDelivery can pass true, and only when the payment has a non-empty amount paid;
        // that amount then replaces the computed total.
        if (showPaiedAmount) {
            txtTotalBill.setText(FareFormatter.getInstance().formatAmount(paid, true));
        } else {
            txtTotalBill.setText(FareFormatter.getInstance().formatAmount(total, true));
        }
    }

    @OnClick(R.id.btn_rate)
    public void onRateButtonClick() {
        // Only ratings of 1 or more, with an order history present, are sent. Math.round turns 3.5
        // stars into 4.
        if (rbOrderRating.getRating() >= 1 && orderHistory != null) {
            presenter.rateOrder(Math.round(rbOrderRating.getRating()), orderHistory.parentOrderNo);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = ProgressDialogs.create(context, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    /**
     * Only a delivered order shows the rating bar. A stored rating above 0 is shown read-only with
     * the rate button hidden, while a missing or 0 rating leaves the bar editable and the button
     * visible. For other states the visibility is left as it was.
     */
    private void updateRatingFromHistory(MyOrderHistory orderHistory) {
        if (orderHistory.getOrderState() == OrderStates.DELIVERED) {
            rbOrderRating.setVisibility(View.VISIBLE);
            rlRating.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(orderHistory.customerRating) && Float.parseFloat(orderHistory.customerRating) > 0) {
                rbOrderRating.setRating(Float.parseFloat(orderHistory.customerRating));
                rbOrderRating.setIsIndicator(true); //can't rate
                btnRate.setVisibility(View.GONE);
            } else {
                rbOrderRating.setIsIndicator(false); //can rate
                btnRate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rules as updateRatingFromHistory, reading the rating from the delivery instead.
     */
    private void updateRatingFromDelivery(OrderDelivery delivery) {
        if (delivery.getOrderState() != null && delivery.getOrderState() == OrderStates.DELIVERED) {
            rbOrderRating.setVisibility(View.VISIBLE);
            rlRating.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(delivery.getCustomerRating()) && Float.parseFloat(delivery.getCustomerRating()) > 0) {
                rbOrderRating.setRating(Float.parseFloat(delivery.getCustomerRating()));
                rbOrderRating.setIsIndicator(true); //can't rate
                btnRate.setVisibility(View.GONE);
            } else {
                rbOrderRating.setIsIndicator(false); //can rate
                btnRate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the rating as a string on the delivery when one is given, and on the order history
     * otherwise. It then reruns the matching update, so a rating above 0 locks the bar and hides
     * the button.
     */
    public void applyRating(int rating, OrderDelivery delivery) {
        if (delivery != null) {
            delivery.setCustomerRating(String.valueOf(rating));
            updateRatingFromDelivery(delivery);
        } else {
            orderHistory.customerRating = String.valueOf(rating);
            updateRatingFromHistory(orderHistory);
        }
    }

    @Override
    public void onRatingSaved(boolean success, int rating) {
        if (success) {
            // Passes the delivery field, so the rating lands on the delivery loaded through
            // loadDelivery, or on orderHistory if none was loaded.
            applyRating(rating, delivery);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.corporate_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds a delivery only when the current area is known, because the date needs its time zone.
     * The paid amount is used, and replaces the total, only when the payment exists and its amount
     * paid is non-empty.
     */
    public void loadDelivery(OrderDelivery delivery) {
        if (AreaManager.getInstance().getCurrentArea() != null) {
            Area area = AreaManager.getInstance().getCurrentArea();
            if (delivery != null) {
                this.delivery = delivery;
                double orderBill = StringUtils.isNotEmpty(delivery.getPrice()) ? Double.parseDouble(delivery.getPrice()) : 0;
                double deliveryFee = StringUtils.isNotEmpty(delivery.getDeliveryFee()) ? Double.parseDouble(delivery.getDeliveryFee()) : 0;
                double discount = StringUtils.isNotEmpty(delivery.getDiscount()) ? Double.parseDouble(delivery.getDiscount()) : 0;
                double paid = delivery.getPayment() != null && StringUtils.isNotEmpty(delivery.getPayment().getAmountPaid()) ? Double.parseDouble(delivery.getPayment().getAmountPaid()) : 0;
                bindBillDetails(delivery.getNotes(), delivery.getEstimatedDeliveryTime(), orderBill, deliveryFee, discount, paid,
                        delivery.getPayment() != null && StringUtils.isNotEmpty(delivery.getPayment().getAmountPaid()), delivery.getOrderState(), area.timeZone);
                updateRatingFromDelivery(delivery);
            }
        } else if (delivery != null) {
            // With no area yet, order configs are requested for the geohash of the delivery's
            // origin, and the user is told the area is loading. The delivery is not stored here,
            // so onRatingSaved still falls back to orderHistory.
            String geohash = GeoHash.encodeHash(delivery.getOriginLatitude(), delivery.getOriginLongitude());
            AreaManager.getInstance().requestOrderConfigs(geohash);
            Toast.makeText(context, context.getResources().getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }
    }
}
