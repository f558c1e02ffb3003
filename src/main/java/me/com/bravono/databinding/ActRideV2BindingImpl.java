package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.BR;
import me.com.bravono.R;

/**
 * mDirtyFlags bits: 0x1 for isTripActive, 0x2 for a full rebind.
 */
public class ActRideV2BindingImpl extends ActRideV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // bottom_sheet_driver_details is a data-binding layout, so it is bound as an include of
        // the root (slot 0) into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"bottom_sheet_driver_details"},
            new int[] {1},
            new int[] {R.layout.bottom_sheet_driver_details});
        sViewsWithIds.put(R.id.bottomSheetDriverWaits, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.mapContainer, 5);
        sViewsWithIds.put(R.id.previousDriverCancelledText, 6);
        sViewsWithIds.put(R.id.viewProgress, 7);
    }

    public ActRideV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActRideV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (me.com.bravono.databinding.BottomSheetDriverDetailsBinding) bindings[1]
            , (bindings[2] != null) ? BottomSheetDriverWaitsBinding.bind((View) bindings[2]) : null
            , (android.widget.ImageView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            );
        setContainedBinding(this.bottomSheetDriverDetails);
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        bottomSheetDriverDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomSheetDriverDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setIsTripActive((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsTripActive((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsTripActive(androidx.databinding.ObservableBoolean IsTripActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setIsTripActive(@Nullable androidx.databinding.ObservableBoolean IsTripActive) {
        updateRegistration(0, IsTripActive);
        this.mIsTripActive = IsTripActive;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTripActiveGet = false;
        androidx.databinding.ObservableBoolean isTripActive = mIsTripActive;
        if ((dirtyFlags & 0x3L) != 0) {
                // A null flag reads as false.
                if (isTripActive != null) {
                    isTripActiveGet = isTripActive.get();
                }
            // An active trip shows the driver-details sheet; otherwise the waiting sheet shows.
            this.bottomSheetDriverDetails.getRoot().setVisibility(isTripActiveGet ? View.VISIBLE : View.GONE);
            this.bottomSheetDriverWaits.getRoot().setVisibility(isTripActiveGet ? View.GONE : View.VISIBLE);
        }
        executeBindingsOn(bottomSheetDriverDetails);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
