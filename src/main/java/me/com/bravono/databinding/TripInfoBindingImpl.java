/*
 * Concrete TripInfoBinding that looks up its seven views once, in the constructor, and keeps only
 * a dirty flag, since executeBindings() sets no view properties. The public constructor has
 * mapBindings fill an 8-slot array from the root using the id-to-slot table built in the static
 * block, and the private constructor casts those slots into the superclass fields, keeping slot 0
 * as the root ConstraintLayout. invalidateAll(), hasPendingBindings() and executeBindings() share
 * mDirtyFlags and touch it only under this object's lock.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

public class TripInfoBindingImpl extends TripInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table; slots 1 to 7 are used and slot 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // 可用于标识数据是否变化
    private long mDirtyFlags;

    static {
        // No included layouts, so mapBindings reserves no include slots.
        sIncludes = null;

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.startGuideline, 1);
        sViewsWithIds.put(R.id.endGuideline, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.primaryText, 4);
        sViewsWithIds.put(R.id.secondaryText, 5);
        sViewsWithIds.put(R.id.startLabel, 6);
        sViewsWithIds.put(R.id.endLabel, 7);
    }

    public TripInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 = root slot 0 plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TripInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: e.g. primaryText gets
        // slot 4 and startLabel slot 6, as assigned in sViewsWithIds.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (AppCompatImageView) bindings[3]
                , (Guideline) bindings[1]
                , (Guideline) bindings[2]
        );
        this.mDirtyFlags = -1L; // 1111..1

        // The cast assumes the trip_info root is a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root tag before setRootTag(root) records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() replaces the -1 set above with 1 and then calls requestRebind(), so a new binding starts out
        // flagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock covers only the flag write. requestRebind() is called outside it.
        synchronized (this) {
            this.mDirtyFlags = 1L; // 标识数据已经变化了
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll() until executeBindings() next runs.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Returns true for every id and stores nothing; the class has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered (count 0), so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit, so hasPendingBindings() returns false until invalidateAll() runs again.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
