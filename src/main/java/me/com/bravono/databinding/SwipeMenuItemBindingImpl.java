/*
 * Concrete SwipeMenuItemBinding that finds its child views once, in the constructor, and wraps two
 * of them in nested bindings. mapBindings fills a 3-slot array: slot 0 is the root
 * SwipeHorizontalMenuLayout and slots 1 and 2 the views with ids content and action, which become
 * ItemInfoBinding2 and IconTextBinding2 through their bind methods. The dirty flag is the only
 * state, shared by invalidateAll(), hasPendingBindings() and executeBindings() under this object's
 * lock.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import me.com.bravono.R;

public class SwipeMenuItemBindingImpl extends SwipeMenuItemBinding {

    /**
     * No includes, so the two child bindings are built by hand in the constructor from their plain
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.content, 1);
        sViewsWithIds.put(R.id.action, 2);
    }

    public SwipeMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 = root slot 0 plus the two ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwipeMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A null slot means that child view was not found; then null is passed for that child
        // binding rather than calling bind.
        super(bindingComponent, root, 0
                , bindings[1] != null ? ItemInfoBinding2.bind((View) bindings[1]) : null
                , bindings[2] != null ? IconTextBinding2.bind((View) bindings[2]) : null
                , (SwipeHorizontalMenuLayout) bindings[0]
        );
        // Every bit is set here, then invalidateAll() below narrows the flags to 1.
        this.mDirtyFlags = -1L;
        // swipeLayout was set by the superclass constructor from slot 0, so it is usable here; its
        // tag is cleared before setRootTag records this binding on the root.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the write is locked. requestRebind() runs after the lock is released.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll() until executeBindings() runs.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Returns true for any id and stores nothing; the class holds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 makes hasPendingBindings() false until the next invalidateAll().
            this.mDirtyFlags = 0L;
        }
    }
}
