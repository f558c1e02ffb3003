/*
 * Fills RideDetailsBinding from an inflated view tree and meets the data binding contract for a
 * layout with no variables and no observables. mapBindings collects 24 views into an array by id,
 * and the private constructor hands them to the base class in a fixed slot order. Because nothing
 * is bound, the dirty mask only tracks whether a first pass is still owed. invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import me.com.bravono.v2.common.utils.MaxHeightScrollView;

public class RideDetailsBindingImpl extends RideDetailsBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362077, 1);
        sViewsWithIds.put(2131362375, 2);
        sViewsWithIds.put(2131362373, 3);
        sViewsWithIds.put(2131363149, 4);
        sViewsWithIds.put(2131362514, 5);
        sViewsWithIds.put(2131363131, 6);
        sViewsWithIds.put(2131363135, 7);
        sViewsWithIds.put(2131362842, 8);
        sViewsWithIds.put(2131361924, 9);
        sViewsWithIds.put(2131363138, 10);
        sViewsWithIds.put(2131361922, 11);
        sViewsWithIds.put(2131362884, 12);
        sViewsWithIds.put(2131361920, 13);
        sViewsWithIds.put(2131363027, 14);
        sViewsWithIds.put(2131362057, 15);
        sViewsWithIds.put(2131361925, 16);
        sViewsWithIds.put(2131362201, 17);
        sViewsWithIds.put(2131362250, 18);
        sViewsWithIds.put(2131361921, 19);
        sViewsWithIds.put(2131363147, 20);
        sViewsWithIds.put(2131363137, 21);
        sViewsWithIds.put(2131361990, 22);
        sViewsWithIds.put(2131362782, 23);
    }

    public RideDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one more than the highest slot in sViewsWithIds, so slots 0 to 23 all fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private RideDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has nothing to route. The slot order does
        // not follow the parameter order: firstBarrier reads slot 13 and secondBarrier reads slot
        // 19, each matching the id put at that slot in sViewsWithIds.
        super(bindingComponent, root, 0
            , (Barrier) bindings[13]
            , (Barrier) bindings[19]
            , (Barrier) bindings[11]
            , (Barrier) bindings[9]
            , (Barrier) bindings[16]
            , (MaterialButton) bindings[22]
            , (ChipGroup) bindings[15]
            , (ConstraintLayout) bindings[1]
            , (MaterialDivider) bindings[17]
            , (TextInputEditText) bindings[18]
            , (Guideline) bindings[3]
            , (Guideline) bindings[2]
            , (ShapeableImageView) bindings[5]
            , (NestedScrollView) bindings[0]
            , (ContentLoadingProgressBar) bindings[23]
            , (AppCompatRatingBar) bindings[8]
            , (RecyclerView) bindings[12]
            , (MaxHeightScrollView) bindings[14]
            , (MaterialTextView) bindings[6]
            , (MaterialTextView) bindings[7]
            , (MaterialTextView) bindings[21]
            , (MaterialTextView) bindings[10]
            , (MaterialTextView) bindings[20]
            , (MaterialTextView) bindings[4]
            );
        // Only the root view's tag is cleared. The root is then tagged with this binding, and a
        // first pass is scheduled.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variables are bound; only the dirty flag is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll sets the mask to 0x1; either way
     * hasPendingBindings stays true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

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
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used, and it stands for the whole layout because there are no
            // variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is no field change to act on, and returning
        // false marks nothing dirty.
        return false;
    }
}
