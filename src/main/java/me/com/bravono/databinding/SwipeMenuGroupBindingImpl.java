package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import me.com.bravono.R;

/**
 * Group-row binding with no variables. The dirty flags are its only state and every access to them
 * locks this object.
 */
public class SwipeMenuGroupBindingImpl extends SwipeMenuGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is the root, so the ids use slots 1 and 2.
        sparseIntArray.put(R.id.content, 1);
        sViewsWithIds.put(R.id.action, 2);

    }

    public SwipeMenuGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 3 is the root plus two ids. It must be raised if an id is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwipeMenuGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each included view is wrapped by its own bind(). If the slot is empty, the field gets
        // null instead.
        super(bindingComponent, root, 0
                , bindings[1] != null ? ItemInfoBinding2.bind((View) bindings[1]) : null
                , bindings[2] != null ? IconTextBinding2.bind((View) bindings[2]) : null
                , (SwipeHorizontalMenuLayout) bindings[0]
        );
        // Starts with all bits set. invalidateAll() at the end of the constructor then sets the flags to 1.
        this.mDirtyFlags = -1L;
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock. requestRebind() is called after the lock is released.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set. It uses the same lock as invalidateAll() and executeBindings().
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes all flags, so hasPendingBindings() reports false until the next invalidateAll().
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
