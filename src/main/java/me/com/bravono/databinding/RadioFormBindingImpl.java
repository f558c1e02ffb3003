/*
 * Implements RadioFormBinding by watching its two ObservableBoolean variables and writing their
 * values into views. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits under the lock, then updates only the
 * views whose bits were set. The secondary flag drives the input field and the option button, and
 * the primary flag enables the submit button. A null variable reads as false.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.BR;
import me.com.bravono.R;
import view.ViewStyleKt;

public class RadioFormBindingImpl extends RadioFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.option_group, 6);
        sViewsWithIds.put(R.id.root_container, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RadioFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RadioFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 for the secondary flag and slot 1 for the
        // primary flag, matching the updateRegistration calls.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RadioGroup) bindings[6]
            , (me.com.bravono.presentation.shared.widgets.view.CustomRadioButton) bindings[2]
            , (me.com.bravono.v2.common.utils.MaxHeightScrollView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The views in slots 0 to 3 are not in sViewsWithIds; their tags are cleared once they
        // have been mapped.
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 has no variable behind it; both masks in executeBindings include it, so a
                // full invalidation refreshes every view.
                mDirtyFlags = 0x4L;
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
        // 21 and 6 are the ids the setters pass to notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (21 == variableId) {
            setSecondaryFlag((androidx.databinding.ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setPrimaryFlag((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slot 0 is always the secondary
        // flag and slot 1 the primary flag.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondaryFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePrimaryFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrimaryFlag(androidx.databinding.ObservableBoolean PrimaryFlag, int fieldId) {
        // Only a whole-object change marks the flag dirty; any other fieldId returns false and
        // requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryFlag(androidx.databinding.ObservableBoolean SecondaryFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPrimaryFlag(@Nullable androidx.databinding.ObservableBoolean PrimaryFlag) {
        // Registers for changes on the new observable in slot 1, so later set() calls on it reach
        // onFieldChange with localFieldId 1.
        updateRegistration(1, PrimaryFlag);
        this.mPrimaryFlag = PrimaryFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSecondaryFlag(@Nullable androidx.databinding.ObservableBoolean SecondaryFlag) {
        updateRegistration(0, SecondaryFlag);
        this.mSecondaryFlag = SecondaryFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while views are updated
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean primaryFlagGet = false;
        boolean secondaryFlagGet = false;
        int secondaryFlagOptionButtonVisibilityGoneVisibilityVisible = 0;
        androidx.databinding.ObservableBoolean secondaryFlag = mSecondaryFlag;
        androidx.databinding.ObservableBoolean primaryFlag = mPrimaryFlag;

        // 0x5 is the secondary bit plus the invalidate-all bit; for example, after only
        // setPrimaryFlag, dirtyFlags is 0x2, 0x2 & 0x5 is 0, and the input field and option button
        // stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {
                if (secondaryFlag != null) {
                    // read SecondaryFlag.get()
                    secondaryFlagGet = secondaryFlag.get();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(secondaryFlagGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Boolean.valueOf(SecondaryFlag.get())
                secondaryFlagOptionButtonVisibilityGoneVisibilityVisible = ((secondaryFlagGet) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x6 covers the primary bit and the invalidate-all bit; with a null primary flag,
        // primaryFlagGet stays false and the submit button is disabled.
        if ((dirtyFlags & 0x6L) != 0) {
                if (primaryFlag != null) {
                    // read PrimaryFlag.get()
                    primaryFlagGet = primaryFlag.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.submitButton.setEnabled(primaryFlagGet);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // One secondary value drives three views: true enables the input field and checks the
            // option button but hides it with GONE; false, including a null flag, gives a disabled
            // field and an unchecked, VISIBLE button.
            ViewStyleKt.setEnabledState(this.inputField, secondaryFlagGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.optionButton, secondaryFlagGet);
            this.optionButton.setVisibility(secondaryFlagOptionButtonVisibilityGoneVisibilityVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondaryFlag
        flag 1 (0x2L): primaryFlag
        flag 2 (0x4L): null
    flag mapping end*/
}
