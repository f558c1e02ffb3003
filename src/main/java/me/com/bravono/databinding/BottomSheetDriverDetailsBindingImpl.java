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
 * mDirtyFlags bits: 0x1 for hasOffer, 0x2 for isDriverFound, 0x4 for isDriverArrived, 0x8 for isBeforeTripStart, 0x10 for isPickupVisible, 0x20 for isCancelable, 0x40 for a full rebind.
 */
public class BottomSheetDriverDetailsBindingImpl extends BottomSheetDriverDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.arrivalText, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.chatBanner, 3);
        sViewsWithIds.put(R.id.composeContainer, 4);
        sViewsWithIds.put(R.id.discountText, 5);
        sViewsWithIds.put(R.id.discountValue, 6);
        sViewsWithIds.put(R.id.dropText, 7);
        sViewsWithIds.put(R.id.etaText, 8);
        sViewsWithIds.put(R.id.guideSubText, 9);
        sViewsWithIds.put(R.id.guideText, 10);
        sViewsWithIds.put(R.id.helpCenter, 11);
        sViewsWithIds.put(R.id.imgDriverCarType, 12);
        sViewsWithIds.put(R.id.offerText, 13);
        sViewsWithIds.put(R.id.paymentBadge, 14);
        sViewsWithIds.put(R.id.pickupText, 15);
        sViewsWithIds.put(R.id.serviceName, 16);
        sViewsWithIds.put(R.id.sosButton, 17);
        sViewsWithIds.put(R.id.statusText, 18);
        sViewsWithIds.put(R.id.tripActionsLayout, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetDriverDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private BottomSheetDriverDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setHasOffer((androidx.databinding.ObservableBoolean) variable);
        }
        else if (5 == variableId) {
            setIsDriverFound((androidx.databinding.ObservableBoolean) variable);
        }
        else if (4 == variableId) {
            setIsDriverArrived((androidx.databinding.ObservableBoolean) variable);
        }
        else if (2 == variableId) {
            setIsBeforeTripStart((androidx.databinding.ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setIsPickupVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (3 == variableId) {
            setIsCancelable((androidx.databinding.ObservableBoolean) variable);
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
                return onChangeHasOffer((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsDriverFound((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsDriverArrived((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsBeforeTripStart((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsPickupVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIsCancelable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasOffer(androidx.databinding.ObservableBoolean HasOffer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDriverFound(androidx.databinding.ObservableBoolean IsDriverFound, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDriverArrived(androidx.databinding.ObservableBoolean IsDriverArrived, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsBeforeTripStart(androidx.databinding.ObservableBoolean IsBeforeTripStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPickupVisible(androidx.databinding.ObservableBoolean IsPickupVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCancelable(androidx.databinding.ObservableBoolean IsCancelable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHasOffer(@Nullable androidx.databinding.ObservableBoolean HasOffer) {
        updateRegistration(0, HasOffer);
        this.mHasOffer = HasOffer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsDriverFound(@Nullable androidx.databinding.ObservableBoolean IsDriverFound) {
        updateRegistration(1, IsDriverFound);
        this.mIsDriverFound = IsDriverFound;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsDriverArrived(@Nullable androidx.databinding.ObservableBoolean IsDriverArrived) {
        updateRegistration(2, IsDriverArrived);
        this.mIsDriverArrived = IsDriverArrived;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsBeforeTripStart(@Nullable androidx.databinding.ObservableBoolean IsBeforeTripStart) {
        updateRegistration(3, IsBeforeTripStart);
        this.mIsBeforeTripStart = IsBeforeTripStart;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsPickupVisible(@Nullable androidx.databinding.ObservableBoolean IsPickupVisible) {
        updateRegistration(4, IsPickupVisible);
        this.mIsPickupVisible = IsPickupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsCancelable(@Nullable androidx.databinding.ObservableBoolean IsCancelable) {
        updateRegistration(5, IsCancelable);
        this.mIsCancelable = IsCancelable;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null flag reads as false.
        boolean hasOfferGet = false;
        androidx.databinding.ObservableBoolean hasOffer = mHasOffer;
        if ((dirtyFlags & 0x41L) != 0) {
            if (hasOffer != null) {
                hasOfferGet = hasOffer.get();
            }
            this.offerText.setVisibility(hasOfferGet ? View.VISIBLE : View.GONE);
            this.discountValue.setVisibility(hasOfferGet ? View.VISIBLE : View.GONE);
        }
        boolean isDriverFoundGet = false;
        androidx.databinding.ObservableBoolean isDriverFound = mIsDriverFound;
        if ((dirtyFlags & 0x42L) != 0) {
            if (isDriverFound != null) {
                isDriverFoundGet = isDriverFound.get();
            }
            this.etaText.setVisibility(isDriverFoundGet ? View.VISIBLE : View.GONE);
        }
        boolean isDriverArrivedGet = false;
        androidx.databinding.ObservableBoolean isDriverArrived = mIsDriverArrived;
        if ((dirtyFlags & 0x44L) != 0) {
            if (isDriverArrived != null) {
                isDriverArrivedGet = isDriverArrived.get();
            }
            this.arrivalText.setVisibility(isDriverArrivedGet ? View.VISIBLE : View.GONE);
        }
        boolean isBeforeTripStartGet = false;
        androidx.databinding.ObservableBoolean isBeforeTripStart = mIsBeforeTripStart;
        if ((dirtyFlags & 0x48L) != 0) {
            if (isBeforeTripStart != null) {
                isBeforeTripStartGet = isBeforeTripStart.get();
            }
            this.tripActionsLayout.setVisibility(isBeforeTripStartGet ? View.GONE : View.VISIBLE);
        }
        boolean isPickupVisibleGet = false;
        androidx.databinding.ObservableBoolean isPickupVisible = mIsPickupVisible;
        if ((dirtyFlags & 0x50L) != 0) {
            if (isPickupVisible != null) {
                isPickupVisibleGet = isPickupVisible.get();
            }
            this.pickupText.setVisibility(isPickupVisibleGet ? View.VISIBLE : View.GONE);
            this.dropText.setVisibility(isPickupVisibleGet ? View.VISIBLE : View.GONE);
        }
        boolean isCancelableGet = false;
        androidx.databinding.ObservableBoolean isCancelable = mIsCancelable;
        if ((dirtyFlags & 0x60L) != 0) {
            if (isCancelable != null) {
                isCancelableGet = isCancelable.get();
            }
            this.cancelButton.setEnabled(isCancelableGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
