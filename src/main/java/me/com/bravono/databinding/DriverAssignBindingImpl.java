/*
 * Connects a panel layout that holds two included sub-layouts to one observable variable,
 * progressState, and keeps them in step. A 64-bit dirty mask records what changed:
 * setProgressState and changes to the observable set bits, and invalidateAll resets the mask.
 * executeBindings takes a snapshot of the mask, clears it and applies only the work those bits
 * call for. The only view property this class sets itself is the enabled state of footerInclude's
 * root, taken from progressState. Lifecycle owner, pending checks, invalidation and rebinding are
 * all passed on to both includes, so the panel and its includes rebind together.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import view.ViewStyleKt;

public class DriverAssignBindingImpl extends MapPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The eleven slots match the count passed to mapBindings. Slot 1 holds an include whose
        // binding goes to slot 3, and slot 2 holds one whose binding goes to slot 4; the numeric
        // values are the included layout resources.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"view_ride_assign_driver"}, new int[] {3}, new int[] {2131558747});
        sIncludes.setIncludes(2, new String[] {"view_waiting_driver"}, new int[] {4}, new int[] {2131558749});
        // Maps view ids to slots 5 to 10, which the private constructor reads back as typed views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362705, 5);
        sViewsWithIds.put(2131362590, 6);
        sViewsWithIds.put(2131362592, 7);
        sViewsWithIds.put(2131363264, 8);
        sViewsWithIds.put(2131361916, 9);
        sViewsWithIds.put(2131363101, 10);
    }
    /**
     * bindings[0], the root LinearLayout. It has no public field and is used here only so its tag
     * can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public DriverAssignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 11-entry array by tag, include and id; the private
        // constructor then casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DriverAssignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (me.com.bravono.databinding.RideOverviewBinding) bindings[3]
            , (me.com.bravono.databinding.MainContentBinding) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[8]
            );
        // Links both includes to this binding as their container; executeBindings later drives
        // them with executeBindingsOn.
        setContainedBinding(this.footerInclude);
        setContainedBinding(this.statusInclude);
        // The tags that mapBindings relied on are cleared once the views sit in fields, and the
        // root is then tagged with this binding.
        this.coordinatorTop.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coordinatorBottom.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x8 and schedules the first pass; if progressState has not been set by
        // then, that pass applies false.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change that lands while bindings run
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean progressStateGet = progressState;
        boolean progressStateEnabled = false;

        // 0x9 is the progressState bit 0x1 plus the invalidateAll bit 0x8. After setProgressState
        // alone, 0x1 & 0x9 = 0x1, so the state is read and applied. After only an include change,
        // 0x2 & 0x9 = 0, and the footer's enabled state is left as it was. A null progressState
        // reads as false.
        if ((dirtyFlags & 0x9L) != 0) {
            if (progressStateGet != null) {
                // read progressState.get()
                progressStateEnabled = progressStateGet.get();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewStyleKt.setEnabledState(this.footerInclude.getRoot(), progressStateEnabled);
        }
        // Both includes run their own pending work on every pass, whatever bits were set here.
        executeBindingsOn(this.footerInclude);
        executeBindingsOn(this.statusInclude);
    }
    // 0x1: progressState, 0x2: MainContentBinding include, 0x4: RideOverviewBinding include, 0x8: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Only fieldId 0 marks the progressState bit. Any other id returns false, so nothing is marked
     * dirty here.
     */
    private boolean onObservableChanged(ObservableBoolean Observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the MainContentBinding slot with bit 0x2. That bit is outside the 0x9 test, so
     * on its own it changes nothing in executeBindings beyond the include passes.
     */
    private boolean onWaitingDriverChanged(MainContentBinding WaitingDriver, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the RideOverviewBinding slot with bit 0x4, which is also outside the 0x9 test.
     */
    private boolean onRideAssignChanged(RideOverviewBinding RideAssign, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot 0 is registered in
        // setProgressState. Each case casts object to the type expected in its slot.
        switch (localFieldId) {
            case 0: {
                return onObservableChanged((ObservableBoolean) object, fieldId);
            }
            case 1 :
                return onWaitingDriverChanged((MainContentBinding) object, fieldId);
            case 2 :
                return onRideAssignChanged((RideOverviewBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.footerInclude.setLifecycleOwner(lifecycleOwner);
        this.statusInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while this binding has bits set or either include has pending work; the
        // include checks run outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        if (statusInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the mask rather than OR-ing into it, since 0x8 alone already forces the
            // progressState read in the 0x9 test.
            mDirtyFlags = 0x8L;
        }
        footerInclude.invalidateAll();
        statusInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the only variable id this binding accepts. A value that is not an
        // ObservableBoolean throws ClassCastException here, and every other id returns false.
        if (12 == variableId) {
            setProgressState((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressState(@Nullable ObservableBoolean progressState) {
        // Registers the observable in slot 0 before storing it, so later changes to it reach
        // onFieldChange case 0.
        updateRegistration(0, progressState);
        this.progressState = progressState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 12, the same id setVariable accepts, then asks for a
        // rebind so bit 0x1 is applied.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
}
