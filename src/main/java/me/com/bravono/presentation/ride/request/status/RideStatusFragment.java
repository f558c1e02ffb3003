/*
 * Renders the ride status header. The status line shows either one message or a cycling list of
 * waiting messages. The driver card shows photo, rating, car, and either a pin code or a message
 * button. A cards panel is slid open and closed by a CardsPanelController. The presenter, built in
 * onCreate around a RideStatusInteractor, drives the screen through the StatusView calls;
 * showState just hands the state back to it. Slide progress from the controller reshapes header
 * paddings, background and alpha and flips the arrow. The current RideState survives pause and
 * resume, saved state and arguments under one key.
 */
package me.com.bravono.presentation.ride.request.status;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.AppStyleables;
import me.com.bravono.infrastructure.service.utils.core.AnimationFactory;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.models.Driver;
import me.com.bravono.models.DriverCar;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.shared.fragment.BaseFragment;
import me.com.bravono.presentation.ride.chat.MessageActivity;
import me.com.bravono.presentation.ride.request.RideState;
import me.com.bravono.presentation.ride.request.status.cards.RideCardFragment;
import me.com.bravono.presentation.ride.request.status.presenter.RideStatusPresenter;
import me.com.bravono.presentation.shared.widgets.CircleTransform;

public class RideStatusFragment extends BaseFragment implements RideStatusContract.StatusView, CardsPanelController.PanelListener {

    /**
     * Shared by newInstance arguments and saved instance state, so restoreState reads both bundles
     * the same way.
     */
    private static final String INITIAL_STATE_KEY = "INITIAL_STATE_PARAM";

    /**
     * HALF, FULL and ALPHA are compared against 1 - progress/100 in applySlideProgress, not
     * against raw progress.
     */
    private static final float HALF_THRESHOLD = 0.2f;
    private static final float FULL_THRESHOLD = 0.9f;
    private static final float ALPHA_THRESHOLD = 0.8f;
    private static final int TOGGLE_BUTTON_HEIGHT_DP = 110;
    /**
     * Progress runs 0–100; above 50 the arrow shows the expanded state.
     */
    private static final float TOGGLE_THRESHOLD = 50f;
    /**
     * The first waiting message shows after 500 ms, then a new one every 6 s.
     */
    private static final int WAIT_DELAY_MS = 500;
    private static final int MESSAGE_INTERVAL_MS = 6000;
    @BindView(R.id.ll_headers_container)
    View mHeadersContainer;
    @BindView(R.id.rl_driver_container)
    View mDriverContainer;
    @BindView(R.id.tv_status_message)
    TextView mStatusMessageTextView;
    @BindView(R.id.tv_driver_name)
    TextView mDriverNameTextView;
    @BindView(R.id.tv_driver_rating)
    TextView mDriverRatingTextView;
    @BindView(R.id.im_start_icon)
    ImageView mDriverRatingStarIcon;
    @BindView(R.id.tv_vehicle_description)
    TextView mVehicleDescriptionTextView;
    @BindView(R.id.tv_vehicle_plate)
    TextView mVehiclePlateTextView;
    @BindView(R.id.rl_cards_container)
    View mCardsContainer;
    @BindView(R.id.rl_header_view)
    View mHeaderView;
    @BindView(R.id.rl_root_view)
    View mRootView;
    @BindView(R.id.rl_message_container)
    View mMessageContainer;
    @BindView(R.id.ll_pin_code_container)
    View mPinCodeContainer;
    @BindView(R.id.tv_pin_code)
    TextView mPinCodeTextView;
    @BindView(R.id.toggle_cards_button)
    View mToggleCardsButton;
    @BindView(R.id.toggle_cards_button_image)
    View mToggleCardsButtonImage;
    @BindView(R.id.im_driver_profile_picture)
    ImageView mDriverProfilePictureImageView;
    @BindView(R.id.im_driver_phone_button)
    View mDriverPhoneButton;
    /**
     * Found in the activity's fragment manager; null when there is no fr_ride_card, which
     * showRideRequest checks.
     */
    RideCardFragment cardsFragment;
    private RideStatusContract.Presenter presenter;
    private Animation pinFadeIn;
    private Animation toggleDown;
    private Animation toggleUp;
    private Animation messageTransition;
    private Animation fadeInAnimation;
    private int sidePadding;
    private int collapsedHeaderHeight;
    private int expandedTopPadding;
    private int collapsedTopPadding;
    private CardsPanelController cardsToggle;
    /**
     * Read by showCurrentMessage once the fade-out ends; null shows empty text.
     */
    private Integer statusMessageId;
    private RideState currentState;
    /**
     * When false the handler stops rescheduling, which ends the cycle; changeStatusMessage and
     * showDriver clear it.
     */
    private boolean messageCycling;
    private List<Integer> waitingMessages;
    private RideStatusContract.RideStatusModel model;
    private Handler uiHandler = new Handler();
    /**
     * Starts true, so the first slide to 50 or below plays toggleDown.
     */
    private boolean cardsExpanded = true;
    /**
     * Set from isV1Ride in showDriver; showPinCode reveals the pin only when true.
     */
    private boolean showingPinCode;
    // Shows the waiting messages one after another, starting over after the last one
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (messageCycling) {
                statusMessageId = waitingMessages.get(message.what);
                mStatusMessageTextView.startAnimation(messageTransition);

                // Wraps to the start: with 3 messages and what = 2, the increment gives 3, which
                // is ≥ 3, so the next post uses 0.
                message.what = ++message.what >= waitingMessages.size() ? 0 : message.what;
                messageHandler.sendEmptyMessageDelayed(message.what, MESSAGE_INTERVAL_MS);
            }
        }
    };

    /**
     * Example, progress 0: side and top-of-root padding 0, header top padding the full
     * collapsedTopPadding, inverted fraction 1 gives primary colour and alpha 1. Progress 100:
     * full side padding, header top padding 0, inverted 0 gives bg_status_message and cards alpha
     * 0.8.
     */
    private void applySlideProgress(float progress) {
        float fraction = (progress / 100f);

        int sidePaddingPercentage = Float.valueOf(sidePadding * fraction).intValue();
        // The local shadows the field; this. reads the full value before scaling.
        int expandedTopPadding = Float.valueOf(this.expandedTopPadding * fraction).intValue();
        int topPadding = Float.valueOf(collapsedTopPadding - (collapsedTopPadding * fraction)).intValue();

        fraction = 1f - fraction;
        if (fraction > HALF_THRESHOLD && fraction < FULL_THRESHOLD) {
            mHeaderView.setBackgroundResource(R.drawable.bg_status_message_half_rounded);
        } else if (fraction >= FULL_THRESHOLD) {
            mHeaderView.setBackgroundColor(getResources().getColor(R.color.primary));
        } else {
            mHeaderView.setBackgroundResource(R.drawable.bg_status_message);
        }

        // Header alpha changes only above 0.8; below that it keeps its last value while the cards
        // are held at 0.8.
        if (fraction > ALPHA_THRESHOLD) {
            mHeaderView.setAlpha(fraction);
            mCardsContainer.setAlpha(fraction);
        } else {
            mCardsContainer.setAlpha(ALPHA_THRESHOLD);
        }

        setHeaderHeight(collapsedHeaderHeight + topPadding);
        mHeadersContainer.setPadding(0, topPadding, 0, 0);
        mRootView.setPadding(sidePaddingPercentage, expandedTopPadding, sidePaddingPercentage, 0);
    }

    /**
     * Plays a rotation only when progress crosses 50; cardsExpanded stops it replaying on every
     * slide event.
     */
    private void updateToggleIcon(float progress) {
        if (progress > TOGGLE_THRESHOLD && !cardsExpanded) {
            cardsExpanded = true;
            mToggleCardsButtonImage.startAnimation(toggleUp);
        } else if (progress <= TOGGLE_THRESHOLD && cardsExpanded) {
            cardsExpanded = false;
            mToggleCardsButtonImage.startAnimation(toggleDown);
        }
    }

    /**
     * Pads to at least three digits: "7" gives "007", "1234" stays "1234". The input must be a
     * decimal integer, otherwise parseInt throws NumberFormatException.
     */
    private String formatPinCode(String rideNumber) {
        int formatted = Integer.parseInt(rideNumber);
        return String.format(Locale.getDefault(), "%03d", formatted);
    }

    private void setupDimensions() {
        this.collapsedHeaderHeight = DialogUtils.dpToPx(getContext(), TOGGLE_BUTTON_HEIGHT_DP);
        this.sidePadding = DialogUtils.dpToPx(getContext(), 10);
        // Expanded and collapsed top padding are the same: status bar height plus the 10 dp side
        // padding.
        this.expandedTopPadding = DialogUtils.getStatusBarHeight(getContext()) + sidePadding;
        this.collapsedTopPadding = DialogUtils.getStatusBarHeight(getContext()) + sidePadding;

        // Initial look: header at 0.8 alpha and collapsed height, root at full side padding.
        mHeaderView.setAlpha(ALPHA_THRESHOLD);
        setHeaderHeight(collapsedHeaderHeight);
        mRootView.setPadding(sidePadding, expandedTopPadding, sidePadding, 0);
    }

    private void openMessages(View v) {
        startActivity(new Intent(getActivity(), MessageActivity.class));
    }

    /**
     * Stops the waiting cycle; the text itself changes only after messageTransition fades the old
     * text out.
     */
    private void changeStatusMessage(Integer messageId) {
        messageCycling = false;

        statusMessageId = messageId;
        mStatusMessageTextView.startAnimation(messageTransition);
    }

    private boolean onHeaderTouch(View view, MotionEvent motionEvent) {
        // cardsToggle exists here because this listener is installed only in setupCardsPanel; the
        // controller's return value decides whether the touch is consumed.
        return cardsToggle.handleTouch(motionEvent);
    }

    private void showCurrentMessage() {
        if (statusMessageId != null) {
            // setText(int) treats the id as a string resource.
            mStatusMessageTextView.setText(statusMessageId);
        } else {
            mStatusMessageTextView.setText("");
        }
        mStatusMessageTextView.startAnimation(fadeInAnimation);
    }

    public static RideStatusFragment newInstance(RideState theInitialState) {
        RideStatusFragment fragment = new RideStatusFragment();

        // With a null state no arguments are set, so onCreate keeps any state set earlier by
        // onInflate.
        if (theInitialState != null) {
            Bundle args = new Bundle();
            args.putSerializable(INITIAL_STATE_KEY, theInitialState);
            fragment.setArguments(args);
        }

        return fragment;
    }

    private void setHeaderHeight(int theHeight) {
        // Skipped when the header view is not bound.
        if (mHeaderView != null) {
            mHeaderView.getLayoutParams().height = theHeight;
            mHeaderView.requestLayout();
        }
    }

    /**
     * Called with the arguments in onCreate and with saved state in onCreateView; the later call
     * wins when both hold a state.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable state = savedInstanceState.getSerializable(INITIAL_STATE_KEY);
            if (state != null) {
                currentState = (RideState) state;
            }
        }
    }

    private void setupCardsPanel() {
        mToggleCardsButton.setVisibility(View.VISIBLE);
        mToggleCardsButtonImage.setVisibility(View.VISIBLE);
        // The panel starts hidden; passing this fragment as listener routes slide progress to
        // onPanelSlide.
        mCardsContainer.setVisibility(View.GONE);
        cardsToggle = new CardsPanelController(mCardsContainer, this);
        mToggleCardsButtonImage.startAnimation(toggleUp);

        // Header touches reach the controller only after showCards has run.
        mHeaderView.setOnTouchListener((view, motionEvent) -> onHeaderTouch(view, motionEvent));
    }

    private void setupAnimations() {
        pinFadeIn = AnimationFactory.createRevealAnimation(getContext(), null);
        fadeInAnimation = AnimationFactory.createFadeInAnimation(getContext(), null);
        // The callback given here runs showCurrentMessage, so callers set statusMessageId before
        // starting messageTransition.
        messageTransition = AnimationFactory.createFadeOutAnimation(getContext(), () -> {
            showCurrentMessage();
        });
    }

    @Override
    public void showState(RideState rideState) {
        presenter.updateState(rideState);
    }

    @Override
    public void showDriver(Driver driver, String number, boolean isV1Ride) {
        // A driver replaces the waiting cycle; the pin and the message button stay hidden until
        // showPinCode or showDriverPhone.
        messageCycling = false;

        showingPinCode = isV1Ride;

        // Loads the photo cropped to a circle, falling back to ic_user on error.
        RequestCreator creator = Picasso.get().load(driver.photo);
        creator.transform(new CircleTransform());
        creator.fit();
        creator.error(R.drawable.ic_user);
        creator.into(mDriverProfilePictureImageView);

        mDriverNameTextView.setText(driver.name);
        if (driver.rating > 0) {
            mDriverRatingTextView.setVisibility(View.VISIBLE);
            mDriverRatingStarIcon.setVisibility(View.VISIBLE);
            mDriverRatingTextView.setText(String.valueOf(driver.rating));
        } else {
            mDriverRatingTextView.setVisibility(View.GONE);
            mDriverRatingStarIcon.setVisibility(View.GONE);
        }

        DriverCar car = driver.getCar();
        // Null parts become empty, e.g. brand null, model "X", colour "Red" gives " X - Red".
        String carDescription = String.format("%s %s - %s",
                car.brand == null ? "" : car.brand,
                car.model == null ? "" : car.model,
                car.color == null ? "" : car.color);
        mVehicleDescriptionTextView.setText(carDescription);
        mVehiclePlateTextView.setText(car.licensePlate.toUpperCase());
        // Only V1 rides get a pin text; number must then be numeric (see formatPinCode).
        if(isV1Ride)
            mPinCodeTextView.setText(formatPinCode(number));
        mPinCodeContainer.setVisibility(View.GONE);
        mDriverPhoneButton.setOnClickListener(view -> openMessages(view));
        mDriverPhoneButton.setVisibility(View.GONE);

        mMessageContainer.setVisibility(View.GONE);

        mDriverContainer.setVisibility(View.VISIBLE);
        mDriverContainer.startAnimation(fadeInAnimation);

    }

    /**
     * Mirrors enableInteraction: the same four views and header focus and enabled state.
     */
    public void disableInteraction() {
        mHeaderView.setClickable(false);
        mDriverContainer.setClickable(false);
        mToggleCardsButton.setClickable(false);
        mMessageContainer.setClickable(false);
        mHeaderView.setFocusableInTouchMode(false);
        mHeaderView.setEnabled(false);
    }

    public void enableInteraction() {
        mHeaderView.setClickable(true);
        mDriverContainer.setClickable(true);
        mToggleCardsButton.setClickable(true);
        mMessageContainer.setClickable(true);
        mHeaderView.setFocusableInTouchMode(true);
        mHeaderView.setEnabled(true);
    }

    @Override
    public void showRideRequest(RideRequest ride) {
        if (cardsFragment != null) {
            cardsFragment.onRideRequest(ride);
        }
    }

    @Override
    public void showWaitingMessages(List<Integer> messages) {
        // The driver card is hidden even when the list is null or empty; in that case nothing else
        // changes.
        mDriverContainer.clearAnimation();
        mDriverContainer.setVisibility(View.GONE);

        if (messages != null && messages.size() > 0) {
            // Drops any pending cycle message so the new list starts again at index 0.
            messageHandler.removeCallbacksAndMessages(null);
            waitingMessages = messages;
            messageCycling = true;
            messageHandler.sendEmptyMessageDelayed(0, WAIT_DELAY_MS);
            mMessageContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStatusMessage(Integer messageId) {
        // Runs on the Looper of the thread that created the fragment, since uiHandler was built
        // with no Looper.
        uiHandler.post(() -> changeStatusMessage(messageId));
    }

    @Override
    public void showCards(RideRequest ride) {
        setupCardsPanel();
    }

    @Override
    public void showPinCode() {
        // The message button is always hidden here; the pin is revealed only for V1 rides.
        mPinCodeContainer.clearAnimation();
        mDriverPhoneButton.clearAnimation();
        mDriverPhoneButton.setVisibility(View.GONE);

        if (showingPinCode) {
            mPinCodeContainer.setVisibility(View.VISIBLE);
            mPinCodeContainer.startAnimation(pinFadeIn);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(getArguments());

        this.model = new RideStatusInteractor();
        // The model is created as a RideStatusInteractor and also kept as RideStatusModel in
        // model.
        presenter = new RideStatusPresenter(this, (RideStatusInteractor) this.model);

        if (getActivity() != null) {
            cardsFragment = (RideCardFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_ride_card);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_status, container, false);
        ButterKnife.bind(this, view);

        // Loaded before any showCards call, since setupCardsPanel starts toggleUp.
        toggleDown = AnimationUtils.loadAnimation(getContext(), R.anim.half_rotation_down);
        toggleUp = AnimationUtils.loadAnimation(getContext(), R.anim.half_rotation_up);

        setupDimensions();
        setupAnimations();
        // Saved state overrides the state from arguments or onInflate.
        restoreState(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes pending cycle messages so none run after the view is gone, then detaches the
        // presenter.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.StyleableAttrs.rideStatusFragment);
        // Attribute index 0 is read as a RideState ordinal, defaulting to SEARCHING_DRIVERS; e.g.
        // 2 selects RideState.values()[2].
        int index = ta.getInt(0, RideState.SEARCHING_DRIVERS.ordinal());
        currentState = RideState.values()[index];
        ta.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured on pause and handed back to the presenter in onResume.
        currentState = presenter.getCurrentState();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.restoreState(currentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that restoreState reads in onCreateView.
        outState.putSerializable(INITIAL_STATE_KEY, presenter.getCurrentState());
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.toggle_cards_button)
    public void toggleCards() {
        // Requires showCards to have created cardsToggle.
        cardsToggle.toggle();
    }

    @OnClick(R.id.rl_driver_container)
    public void toggleCardsOnDriverInfo() {
        // The toggle button is VISIBLE only after setupCardsPanel, so this guard also means
        // cardsToggle exists.
        if(mToggleCardsButton.getVisibility()==View.VISIBLE)
            cardsToggle.toggle();
    }

    @OnClick(R.id.rl_header_view)
    public void toggleCardsOnHeader() {
        if(mToggleCardsButton.getVisibility()==View.VISIBLE)
            cardsToggle.toggle();
    }

    @OnClick(R.id.rl_message_container)
    public void toggleCardsOnWaitingDriverInfo() {
        if(mToggleCardsButton.getVisibility()==View.VISIBLE)
            cardsToggle.toggle();
    }

    @Override
    public void collapseCards() {
        // Toggles the panel the same way the button does.
        cardsToggle.toggle();
    }

    @Override
    public void onPanelSlide(float progress) {
        // getResources in applySlideProgress needs an attached fragment, so late slide events are
        // dropped.
        if (!isAdded())
            return;

        applySlideProgress(progress);
        updateToggleIcon(progress);
    }

    @Override
    public void showDriverPhone() {
        // Counterpart of showPinCode: hides the pin and reveals the button with the same
        // animation; showDriver set its click to open MessageActivity.
        mPinCodeContainer.clearAnimation();
        mDriverPhoneButton.clearAnimation();

        mPinCodeContainer.setVisibility(View.GONE);
        mDriverPhoneButton.setVisibility(View.VISIBLE);
        mDriverPhoneButton.startAnimation(pinFadeIn);
    }
}
