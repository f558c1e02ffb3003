/*
 * Data binding for a ConstraintLayout root with four child views handed to the ActionButtonBinding
 * superclass. The public constructor runs mapBindings to fill a five-slot array, and the private
 * one casts each slot into place. A single dirty flag tracks pending work: invalidateAll sets it
 * and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it. The layout
 * has no variables or observed fields.
 */
package me.com.bravono.databinding;

import android.view.View;

public class ConstraintComposeBinding extends me.com.bravono.databinding.ActionButtonBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. For example, 2131362705 maps to
     * slot 1, which is cast to ComposeView and passed as the superclass's third view argument.
     * Slot 0 is not listed here; it holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362705, 1);
        sViewsWithIds.put(2131362530, 2);
        sViewsWithIds.put(2131363240, 3);
        sViewsWithIds.put(2131361992, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ConstraintComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The slot count 5 must be one more than the highest index in sViewsWithIds, or the array
        // indexing in the private constructor goes out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConstraintComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag after mapping, then setting the root tag, leaves the root tagged
        // only with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
