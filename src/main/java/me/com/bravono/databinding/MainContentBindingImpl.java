/*
 * Concrete MainContentBinding for the layout. The public constructor runs mapBindings over the
 * root to fill an eighteen-slot array, and the private constructor casts each slot and passes it
 * to the superclass in parameter order. A dirty flag set by invalidateAll and cleared by
 * executeBindings is all the binding state there is; no variables or observed fields exist.
 */
package me.com.bravono.databinding;

import android.view.View;

public class MainContentBindingImpl extends me.com.bravono.databinding.MainContentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index. For example, 2131362006 maps to slot 17, which becomes the first
     * superclass argument and ends up in composeView. Slot 0 is not mapped here and is the root
     * contentLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362799, 1);
        sViewsWithIds.put(2131363194, 2);
        sViewsWithIds.put(2131363265, 3);
        sViewsWithIds.put(2131363266, 4);
        sViewsWithIds.put(2131362375, 5);
        sViewsWithIds.put(2131362373, 6);
        sViewsWithIds.put(2131363176, 7);
        sViewsWithIds.put(2131363224, 8);
        sViewsWithIds.put(2131363222, 9);
        sViewsWithIds.put(2131363189, 10);
        sViewsWithIds.put(2131363188, 11);
        sViewsWithIds.put(2131362523, 12);
        sViewsWithIds.put(2131362202, 13);
        sViewsWithIds.put(2131362945, 14);
        sViewsWithIds.put(2131362196, 15);
        sViewsWithIds.put(2131363172, 16);
        sViewsWithIds.put(2131362006, 17);
    }

    public MainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 18 equals the highest mapped slot, 17, plus one. Adding a mapping without
        // raising it breaks the indexing below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MainContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must line up with the superclass parameter type at that position. For
        // example, slot 7 goes to the AppCompatTextView subtitleText and slot 3 to the
        // RelativeLayout containerLayout, and a mismatch fails at the cast when the binding is
        // built.
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[17]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[4]
            );
        // contentLayout is the root (slot 0), so clearing its tag and then setting the root tag
        // leaves the root tagged only with this binding.
        this.contentLayout.setTag(null);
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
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
