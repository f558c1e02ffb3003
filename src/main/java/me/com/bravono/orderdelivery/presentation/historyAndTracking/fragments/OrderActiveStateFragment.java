/*
 * Shows the progress of one delivery order as a vertical timeline of steps, each with an icon, a
 * label and a connecting line. A parent screen creates the fragment through newInstance, then
 * pushes updates through setOrderDelivery. That method hands a non-empty status string to
 * updateForState, which finds the matching state ignoring case and calls updateStep for every step
 * reached so far, swapping icons and tinting lines pink. Views are bound in onCreateView and
 * released in onDestroyView, so setOrderDelivery, hide and show work only while the view exists. A
 * tap on the slide-down arrow is forwarded to a parent fragment that implements SlideDownListener.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;

public final class OrderActiveStateFragment extends Fragment {

    /**
     * Containers for each step, filled in when the binding runs in onCreateView and set back to
     * null by unbind in onDestroyView; outside that window every bound field is null.
     */
    @BindView(R.id.main_layout) RelativeLayout mainLayout;
    @BindView(R.id.rl_order_placed) RelativeLayout rlOrderPlaced;
    @BindView(R.id.rl_allocating_driver) RelativeLayout rlAllocatingDriver;
    @BindView(R.id.rl_driver_on_his_way_to_pick) RelativeLayout rlDriverOnHisWayToPick;
    @BindView(R.id.rl_driver_on_his_way_to_deliver) RelativeLayout rlDriverOnHisWayToDeliver;
    @BindView(R.id.rl_driver_arrived_at_pick) RelativeLayout rlDriverArrivedAtPick;
    @BindView(R.id.rl_order_deliver) RelativeLayout rlOrderDeliver;
    @BindView(R.id.rl_driver_arrived_at_destination) RelativeLayout rlDriverArrivedAtDestination;

    /**
     * Step icons; updateStep replaces each one with its reached-state drawable.
     */
    @BindView(R.id.iv_order_placed) ImageView ivOrderPlaced;
    @BindView(R.id.iv_allocating_driver) ImageView ivAllocatingDriver;
    @BindView(R.id.iv_driver_on_his_way_to_pick) ImageView ivDriverOnHisWayToPick;
    @BindView(R.id.iv_driver_on_his_way_to_deliver) ImageView ivDriverOnHisWayToDeliver;
    @BindView(R.id.iv_driver_arrived_at_pick) ImageView ivDriverArrivedAtPick;
    @BindView(R.id.iv_order_deliver) ImageView ivOrderDeliver;
    @BindView(R.id.iv_driver_arrived_at_destination) ImageView ivDriverArrivedAtDestination;

    /**
     * Connectors drawn between steps; the delivered step has no connector, which is why updateStep
     * accepts a null line.
     */
    @BindView(R.id.line_order_placed) View lineOrderPlaced;
    @BindView(R.id.line_allocating_driver) View lineAllocatingDriver;
    @BindView(R.id.line_driver_on_his_way_to_pick) View lineDriverOnHisWayToPick;
    @BindView(R.id.line_driver_on_his_way_to_deliver) View lineDriverOnHisWayToDeliver;
    @BindView(R.id.line_driver_arrived_at_pick) View lineDriverArrivedAtPick;
    @BindView(R.id.line_driver_arrived_at_destination) View lineDriverArrivedAtDestination;

    @BindView(R.id.txt_order_placed) TextView txtOrderPlaced;
    @BindView(R.id.txt_allocating_driver) TextView txtAllocatingDriver;
    @BindView(R.id.txt_driver_on_his_way_to_pick) TextView txtDriverOnHisWayToPick;
    @BindView(R.id.txt_driver_on_his_way_to_deliver) TextView txtDriverOnHisWayToDeliver;
    @BindView(R.id.txt_order_deliver) TextView txtOrderDeliver;
    @BindView(R.id.txt_driver_arrived_at_pick) TextView txtDriverArrivedAtPick;
    @BindView(R.id.txt_driver_arrived_at_destination) TextView txtDriverArrivedAtDestination;

    /**
     * Last order passed to setOrderDelivery; a null argument is ignored, so this keeps the
     * previous value.
     */
    private OrderDelivery orderDelivery;

    /**
     * Parent fragment cast in onAttach; it stays null when there is no parent fragment, and then
     * slide-down taps do nothing.
     */
    private SlideDownListener listener;

    /**
     * Host captured in onCreate; updateStep reads drawables and colors through its resources, so
     * no state can be applied before onCreate has run.
     */
    private Context activity;

    private Unbinder unbinder;

    /**
     * Argument key under which newInstance stores the order as a Parcelable.
     */
    private static final String ORDER_REQUEST_KEY = "OrderRequest";


    /**
     * Puts the order into the arguments Bundle instead of a constructor parameter, since the
     * framework keeps fragment arguments when it recreates the fragment with its no-arg
     * constructor.
     */
    public static OrderActiveStateFragment newInstance(OrderDelivery orderDelivery){
        OrderActiveStateFragment fragment = new OrderActiveStateFragment();

        Bundle args = new Bundle();
        args.putParcelable(ORDER_REQUEST_KEY, orderDelivery);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Marks one step as reached by replacing its icon and, when a line is given, painting that
     * line with the color resource. Nothing ever resets a step, so a later call for the same or an
     * earlier state leaves steps that are already lit still lit.
     */
    private void updateStep(ImageView imageView, @DrawableRes int drawable, TextView textView, View line, @ColorRes int lineColor){
        imageView.setImageDrawable(activity.getResources().getDrawable(drawable));
        if(line != null)
            line.setBackgroundColor(activity.getResources().getColor(lineColor));
    }

    /**
     * Each branch re-lights all earlier steps as well as the newest one, so the timeline is right
     * even when the first update skips states. For example, "accepted" lights order placed,
     * allocating driver and driver on the way to pickup. A status that matches no name, or one of
     * the last three states, changes no views.
     */
    private void updateForState(String state){
        // Not dispatched and not allocated both light only the first step.
        if(OrderStates.NOTDISPATCHED.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);
        }
        else if(OrderStates.NOTALLOCATED.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

        }
        else if(OrderStates.ALLOCATIONSTARTED.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

            updateStep(ivAllocatingDriver, R.drawable.we_are_searching, txtAllocatingDriver, lineAllocatingDriver, R.color.defaultPinkColor);

        }
        else if(OrderStates.ACCEPTED.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

            updateStep(ivAllocatingDriver, R.drawable.we_are_searching, txtAllocatingDriver, lineAllocatingDriver, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToPick, R.drawable.your_driver_is_on, txtDriverOnHisWayToPick, lineDriverOnHisWayToPick, R.color.defaultPinkColor);

        }
        else if(OrderStates.ARRIVEDATPICKUP.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

            updateStep(ivAllocatingDriver, R.drawable.we_are_searching, txtAllocatingDriver, lineAllocatingDriver, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToPick, R.drawable.your_driver_is_on, txtDriverOnHisWayToPick, lineDriverOnHisWayToPick, R.color.defaultPinkColor);

            updateStep(ivDriverArrivedAtPick, R.drawable.your_driver_has_arrived_at_pickup_location, txtDriverArrivedAtPick, lineDriverArrivedAtPick, R.color.defaultPinkColor);

        }
        else if(OrderStates.PICKEDUP.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

            updateStep(ivAllocatingDriver, R.drawable.we_are_searching, txtAllocatingDriver, lineAllocatingDriver, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToPick, R.drawable.your_driver_is_on, txtDriverOnHisWayToPick, lineDriverOnHisWayToPick, R.color.defaultPinkColor);

            updateStep(ivDriverArrivedAtPick, R.drawable.your_driver_has_arrived_at_pickup_location, txtDriverArrivedAtPick, lineDriverArrivedAtPick, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToDeliver, R.drawable.driver_is_on_hisway_to_deliver, txtDriverOnHisWayToDeliver, lineDriverOnHisWayToDeliver, R.color.defaultPinkColor);

        }
        else if(OrderStates.ARRIVEDDESTINATION.name().equalsIgnoreCase(state)){
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

            updateStep(ivAllocatingDriver, R.drawable.we_are_searching, txtAllocatingDriver, lineAllocatingDriver, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToPick, R.drawable.your_driver_is_on, txtDriverOnHisWayToPick, lineDriverOnHisWayToPick, R.color.defaultPinkColor);

            updateStep(ivDriverArrivedAtPick, R.drawable.your_driver_has_arrived_at_pickup_location, txtDriverArrivedAtPick, lineDriverArrivedAtPick, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToDeliver, R.drawable.driver_is_on_hisway_to_deliver, txtDriverOnHisWayToDeliver, lineDriverOnHisWayToDeliver, R.color.defaultPinkColor);

            // The arrived-at-destination step reuses the pickup-arrival icon.
            updateStep(ivDriverArrivedAtDestination, R.drawable.your_driver_has_arrived_at_pickup_location, txtDriverArrivedAtDestination, lineDriverArrivedAtDestination, R.color.defaultPinkColor);

        }
        else if(OrderStates.DELIVERED.name().equalsIgnoreCase(state)){
            // Delivered lights every step, including the final one, whose null line makes
            // updateStep skip the tint.
            updateStep(ivOrderPlaced, R.drawable.order_is_placed, txtOrderPlaced, lineOrderPlaced, R.color.defaultPinkColor);

            updateStep(ivAllocatingDriver, R.drawable.we_are_searching, txtAllocatingDriver, lineAllocatingDriver, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToPick, R.drawable.your_driver_is_on, txtDriverOnHisWayToPick, lineDriverOnHisWayToPick, R.color.defaultPinkColor);

            updateStep(ivDriverOnHisWayToDeliver, R.drawable.driver_is_on_hisway_to_deliver, txtDriverOnHisWayToDeliver, lineDriverOnHisWayToDeliver, R.color.defaultPinkColor);

            updateStep(ivOrderDeliver, R.drawable.your_order_is_successfully, txtOrderDeliver, null, R.color.defaultPinkColor);

            updateStep(ivDriverArrivedAtPick, R.drawable.your_driver_has_arrived_at_pickup_location, txtDriverArrivedAtPick, lineDriverArrivedAtPick, R.color.defaultPinkColor);

            updateStep(ivDriverArrivedAtDestination, R.drawable.your_driver_has_arrived_at_pickup_location, txtDriverArrivedAtDestination, lineDriverArrivedAtDestination, R.color.defaultPinkColor);
        }
        else if(OrderStates.NOTDELIVERED.name().equalsIgnoreCase(state)){

        }
        else if(OrderStates.CANCELLED.name().equalsIgnoreCase(state)){

        }
        else if(OrderStates.NOTPICKEDUP.name().equalsIgnoreCase(state)){

        }


    }

    /**
     * Collapses both the fragment root and the bound main layout; getView() is null before
     * onCreateView and after onDestroyView, so this must only be called while the view exists.
     */
    public void hide(){
        this.getView().setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses hide by making the root and the main layout visible again, with the same
     * precondition on the view.
     */
    public void show(){
        this.getView().setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the views bound and onCreate already run, because updateForState writes to the bound
     * views and reads resources through activity.
     */
    public void setOrderDelivery(OrderDelivery orderDelivery){
        if(orderDelivery != null){
            this.orderDelivery = orderDelivery;
            if(StringUtils.isNotEmpty(orderDelivery.getStatus()))
                updateForState(orderDelivery.getStatus());
        }
    }

    /**
     * Callback the parent fragment implements to react to the slide-down arrow.
     */
    public interface SlideDownListener{
         void onSlideDown();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a parent fragment is checked; when an activity hosts the fragment directly, the
        // listener stays null.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            try {
                listener = (OrderActiveStateFragment.SlideDownListener) fragment;
            } catch (ClassCastException e) {
                // A parent that does not implement the interface fails at attach time, with a
                // message naming its class.
                throw new IllegalArgumentException("The " + fragment.getClass().getSimpleName() + " must implement the "
                        + OrderActiveStateFragment.SlideDownListener.class.getSimpleName() + " interface.");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context for the resource lookups in updateStep.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_track_order_states, container, false);
        // Binds the annotated fields and the click handler to the inflated layout; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the fragment does not hold on to a destroyed view tree
        // while it stays alive on the back stack.
        unbinder.unbind();
    }

    /**
     * Wired to the slide-down arrow by the binding class; it forwards the tap only when onAttach
     * found a listener.
     */
    @OnClick(R.id.iv_slide_down) void onSlideDownClick(){
        if(listener != null)
            listener.onSlideDown();
    }
}
