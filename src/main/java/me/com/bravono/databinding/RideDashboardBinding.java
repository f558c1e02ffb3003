/*
 * Binds the ride dashboard layout's views and two included layouts to five observable variables:
 * expanded, ride, request state, selected and text. The widget fields themselves are inherited
 * from RideRequestBinding. A setter or setVariable stores a variable, registers its listener in a
 * numbered slot and marks a dirty bit, and onFieldChange marks the same bit when an observed value
 * changes. executeBindings then takes and clears the bits under the object lock, updates only the
 * views whose inputs changed, and finally runs the two included bindings. Bit 0x80 means a full
 * refresh and is part of every mask tested, so invalidateAll reaches every view.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.imageview.ShapeableImageView;

import me.com.bravono.R;
import me.com.bravono.models.Ride;
import me.com.bravono.v2.common.model.Ride.RideDriverVehicle;
import me.com.bravono.v2.ui.ride.utils.RideRequestState;
import androidx.databinding.adapters.TextViewBindingAdapter;
import view.ViewStyleKt;

public class RideDashboardBinding extends RideRequestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView10;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80 before
     * any pass runs. Bits 0x1 to 0x40 follow listener slots 0 to 6, and 0x80 means refresh
     * everything.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 9 of the binding array is the container for the included compose_list and
        // relative_list layouts, whose bindings land in slots 11 and 12. The size of 30 matches
        // the array length passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(9, new String[] {"compose_list", "relative_list"},
            new int[] {11, 12},
            new int[] {R.layout.compose_list,
                R.layout.relative_list});
        // Maps each listed view's resource id to a fixed slot from 13 to 29, so mapBindings stores
        // the view found with that id at that index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_container, 13);
        sViewsWithIds.put(R.id.header_title, 14);
        sViewsWithIds.put(R.id.status_container, 15);
        sViewsWithIds.put(R.id.avatarImage, 16);
        sViewsWithIds.put(R.id.composeTop, 17);
        sViewsWithIds.put(R.id.caption_container, 18);
        sViewsWithIds.put(R.id.caption_text, 19);
        sViewsWithIds.put(R.id.extra_text, 20);
        sViewsWithIds.put(R.id.extra_title, 21);
        sViewsWithIds.put(R.id.expander, 22);
        sViewsWithIds.put(R.id.expander_desc, 23);
        sViewsWithIds.put(R.id.bottom_sheet_container, 24);
        sViewsWithIds.put(R.id.compose_content, 25);
        sViewsWithIds.put(R.id.compose_card, 26);
        sViewsWithIds.put(R.id.content, 27);
        sViewsWithIds.put(R.id.order_bottom_sheet, 28);
        sViewsWithIds.put(R.id.dashboard_bottom_sheet, 29);
    }

    public RideDashboardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 30-entry array indexed as set up in
        // the static block. The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private RideDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of listener slots, matching local field ids 0 to 6 in onFieldChange.
        // Each cast requires the view found at that slot to have the stated type.
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[3]
            , (AppCompatImageView) bindings[16]
            , (FrameLayout) bindings[10]
            , (ConstraintLayout) bindings[13]
            , (View) bindings[26]
            , (LinearLayoutCompat) bindings[18]
            , (TextView) bindings[6]
            , (ShapeableImageView) bindings[5]
            , (AppCompatImageView) bindings[24]
            , (RelativeListBinding) bindings[12]
            , (ComposeView) bindings[1]
            , (View) bindings[19]
            , (ImageView) bindings[22]
            , (TextView) bindings[23]
            , (FrameLayout) bindings[9]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[25]
            , (NestedScrollView) bindings[27]
            , (ComposeListBinding) bindings[11]
            , (ConstraintLayout) bindings[29]
            , (TextView) bindings[4]
            , (View) bindings[15]
            , (ComposeView) bindings[14]
            , (AppCompatTextView) bindings[8]
            , (FrameLayout) bindings[7]
            , (AppCompatTextView) bindings[28]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.statusContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.captionText.setTag(null);
        this.avatarImage.setTag(null);
        // Registers the included binding as a child of this one. The child still receives the
        // explicit invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindingsOn
        // calls made further down.
        setContainedBinding(this.includedPanel);
        this.composeBottom.setTag(null);
        this.leadingContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (FrameLayout) bindings[2];
        this.mboundView10.setTag(null);
        setContainedBinding(this.bottomPanel);
        this.extraText.setTag(null);
        this.headerTitle.setTag(null);
        this.captionContainer.setTag(null);
        setRootTag(root);
        // Forces the first pass, so every view gets a value even before any variable is set. With
        // all variables null, the texts get null and the visibility and enabled flags get false,
        // except that the frame in mboundView10 gets true.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x80 instead of OR-ing it in, because 0x80 alone already
     * selects every branch of executeBindings. It then invalidates both included bindings and
     * schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        bottomPanel.invalidateAll();
        includedPanel.invalidateAll();
        requestRebind();
    }

    /**
     * The own bits are read under the same lock that guards every write to mDirtyFlags, and a
     * pending change in either included binding also counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomPanel.hasPendingBindings()) {
            return true;
        }
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setExpanded((ObservableBoolean) variable);
        }
        else if (1 == variableId) {
            setRide((ObservableField<Ride>) variable);
        }
        else if (20 == variableId) {
            setRideRequestState((ObservableField<RideRequestState>) variable);
        }
        else if (9 == variableId) {
            setSelected((ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setText((ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomPanel.setLifecycleOwner(lifecycleOwner);
        includedPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBookingEnabledChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onRideChanged((ObservableField<Ride>) object, fieldId);
            case 2 :
                return onRequestStateChanged((ObservableField<RideRequestState>) object, fieldId);
            case 3 :
                return onNewDashboardChanged((ObservableBoolean) object, fieldId);
            case 4 :
                return onOrderSheetChanged((ComposeListBinding) object, fieldId);
            case 5 :
                return onDashboardSheetChanged((RelativeListBinding) object, fieldId);
            case 6 :
                return onStatusTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which reports a change to the observable's value as a whole, marks the slot
     * dirty; any other property id is ignored. The handlers for slots 1 to 6 below follow the same
     * rule.
     */
    private boolean onBookingEnabledChanged(ObservableBoolean ObservablebookingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRideChanged(ObservableField<Ride> ObservableRide, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRequestStateChanged(ObservableField<RideRequestState> ObservablerequestState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNewDashboardChanged(ObservableBoolean ObservablenewDashboard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onOrderSheetChanged(ComposeListBinding OrderSheetBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onDashboardSheetChanged(RelativeListBinding DashboardSheetBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusTextChanged(ObservableField<String> ObservablestatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means that a change arriving while
        // views are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean expanded = this.expanded;
        ObservableField<Ride> ride = this.ride;
        ObservableField<RideRequestState> requestState = this.rideRequestState;
        ObservableBoolean selected = this.selected;
        ObservableField<String> text = this.text;
        Ride rideValue = null;
        RideDriverVehicle driverCar = null;
        String brandPeek = null;
        String colorHexPeek = null;
        String licensePlatePeek = null;
        RideRequestState requestStateValue = null;
        boolean isDashboardState = false;
        boolean requestState_isNewDashboard = false;
        boolean requestState_isBooking = false;
        boolean requestState_isDashboard = false;
        boolean selectedValue = false;
        boolean selectedSelectedNot = false;
        String textPeek = null;

        // Runs on a ride change or a full refresh. If the ride observable, its value or its
        // driverCar is null, brand, color and plate all stay null and are passed on as null.
        if ((dirtyFlags & 0x82L) != 0) {
            if (ride != null) {
                rideValue = ride.get();
            }
            if (rideValue != null) {
                driverCar = rideValue.driverCar;
            }
            if (driverCar != null) {
                brandPeek = driverCar.getBrand();
                colorHexPeek = driverCar.getColorHex();
                licensePlatePeek = driverCar.getLicensePlate();
            }
        }
        // Mask 0xc7 also covers changes to expanded, ride and text, because the state value feeds
        // the avatar logic and applyStateLayout even when only those inputs changed. The three
        // state flags are read only when the state itself changed or on a full refresh.
        if ((dirtyFlags & 0xc7L) != 0) {
            if (requestState != null) {
                requestStateValue = requestState.get();
            }
            if ((dirtyFlags & 0x84L) != 0 && requestStateValue != null) {
                requestState_isNewDashboard = requestStateValue.isNewDashboard();
                requestState_isBooking = requestStateValue.isBooking();
                requestState_isDashboard = requestStateValue.isDashboard();
            }
            // isDashboardState is true only for DASHBOARD. Bits 0x200 and 0x100 exist only in this
            // local copy: 0x100 marks a state other than DASHBOARD, which is tested for
            // NEW_DASHBOARD further down.
            if ((dirtyFlags & 0x87L) != 0) {
                isDashboardState = requestStateValue == RideRequestState.DASHBOARD;
                if ((dirtyFlags & 0x87L) != 0) {
                    if (isDashboardState) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // A null selected observable counts as false, so composeBottom is passed false and the
        // frame in mboundView10 is passed true.
        if ((dirtyFlags & 0x88L) != 0) {
            if (selected != null) {
                selectedValue = selected.get();
            }
            selectedSelectedNot = !selectedValue;
        }
        // Text is read when the text itself, the request state or everything changed, because
        // applyStateLayout needs both values.
        if ((dirtyFlags & 0xc4L) != 0 && text != null) {
            textPeek = text.get();
        }
        // true for both the old and the new dashboard state
        boolean isAnyDashboardState = (dirtyFlags & 0x100L) != 0 && requestStateValue == RideRequestState.NEW_DASHBOARD;
        // Outside the 0x87 branches the flag is forced to false. When it is true, bit 0x800 turns
        // on the ride and driver checks that follow.
        if ((dirtyFlags & 0x87L) != 0) {
            if (isDashboardState) {
                isAnyDashboardState = true;
            }
            if ((dirtyFlags & 0x87L) != 0) {
                if (isAnyDashboardState) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        else {
            isAnyDashboardState = false;
        }
        boolean rideNull = false;
        // Reads the ride value again because the first read only ran for ride or full-refresh
        // changes, while this path also runs when only expanded or the state changed. rideNull is
        // true when a value is present and selects bit 0x8000; otherwise 0x4000 is set.
        if ((dirtyFlags & 0x800L) != 0) {
            if (ride != null) {
                rideValue = ride.get();
            }
            rideNull = rideValue != null;
            if ((dirtyFlags & 0x800L) != 0) {
                if (rideNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // Ends up true only when a ride value with a non-null driverCar exists. The fallback to
        // the earlier driverCar local matters only when rideValue is null, and that case is forced
        // to false just below.
        boolean driverCarNotNull = (dirtyFlags & 0x8000L) != 0 && (rideValue != null ? rideValue.driverCar : driverCar) != null;
        if ((dirtyFlags & 0x800L) != 0) {
            if (!rideNull) {
                driverCarNotNull = false;
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (driverCarNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        else {
            driverCarNotNull = false;
        }
        // Evaluated only on the 0x2000 path, where a ride and a driver car are both present. A
        // null expanded observable counts as not expanded, so expandedNot becomes true.
        boolean expandedNot = (dirtyFlags & 0x2000L) != 0 ? !(expanded != null ? expanded.get() : false) : false;
        boolean showAvatarContainer = false;
        // Example: with state NEW_DASHBOARD, a ride whose driverCar is set and expanded false, the
        // pass sets 0x100, isAnyDashboardState and 0x800, rideNull and 0x8000, driverCarNotNull
        // and 0x2000, and expandedNot. The status container is therefore passed true. With
        // expanded true, no driver car, or any state other than DASHBOARD and NEW_DASHBOARD, it is
        // passed false.
        if ((dirtyFlags & 0x87L) != 0 && isAnyDashboardState) {
            showAvatarContainer = (dirtyFlags & 0x800L) != 0 && driverCarNotNull ? expandedNot : false;
        }

        if ((dirtyFlags & 0x87L) != 0) {
            ViewStyleKt.setVisibleIfNeeded(this.statusContainer, showAvatarContainer);
        }
        // With a null state, all three enabled flags stay false and setStartMargin receives null.
        if ((dirtyFlags & 0x84L) != 0) {
            ViewStyleKt.setEnabledState(this.contentLayout, requestState_isBooking);
            ViewStyleKt.setEnabledState(this.includedPanel.getRoot(), requestState_isNewDashboard);
            ViewStyleKt.setEnabledState(this.bottomPanel.getRoot(), requestState_isDashboard);
            ViewStyleKt.setStartMargin(this.captionContainer, requestStateValue);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, brandPeek);
            ViewStyleKt.setImageColor(this.avatarImage, colorHexPeek);
            TextViewBindingAdapter.setText(this.extraText, licensePlatePeek);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            ViewStyleKt.setVisibleIfNeeded(this.composeBottom, selectedValue);
            ViewStyleKt.setVisibleIfNeeded(this.mboundView10, selectedSelectedNot);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitle, textPeek);
        }
        // headerTitle is updated only on a text change or full refresh, while applyStateLayout
        // also reruns on a state change because it depends on both values.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewStyleKt.applyStateLayout(this.captionContainer, textPeek, requestStateValue);
        }
        // The included bindings run after this binding's own views, each applying its own pending
        // bits.
        executeBindingsOn(bottomPanel);
        executeBindingsOn(includedPanel);
    }
    @Override
    public void setExpanded(@Nullable ObservableBoolean Expanded) {
        // Moves slot 0's listener to the new observable, or drops it when null, before storing the
        // observable, so later changes in it reach onFieldChange as slot 0. The setter then sets
        // bit 0x1, notifies id 8 and schedules a rebind.
        updateRegistration(0, Expanded);
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setRide(@Nullable ObservableField<Ride> Ride) {
        // Same steps for slot 1, bit 0x2 and notification id 1.
        updateRegistration(1, Ride);
        this.ride = Ride;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setRideRequestState(@Nullable ObservableField<RideRequestState> RideRequestState) {
        // Same steps for slot 2, bit 0x4 and notification id 20.
        updateRegistration(2, RideRequestState);
        this.rideRequestState = RideRequestState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable ObservableBoolean Selected) {
        // Same steps for slot 3, bit 0x8 and notification id 9.
        updateRegistration(3, Selected);
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable ObservableField<String> Text) {
        // Same steps for slot 6, bit 0x40 and notification id 22.
        updateRegistration(6, Text);
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
