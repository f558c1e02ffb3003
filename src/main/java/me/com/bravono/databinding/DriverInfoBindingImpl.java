/*
 * Concrete DriverInfoBinding that looks up its eight views once, when constructed, and keeps only
 * a dirty flag, since executeBindings() writes no view properties. The public constructor has
 * mapBindings fill a 9-slot array from the root, guided by the id-to-slot table in the static
 * block; the private constructor casts the slots into the superclass fields and keeps slot 0 as
 * the root ConstraintLayout. invalidateAll(), hasPendingBindings() and executeBindings() all read
 * or write mDirtyFlags under this object's lock.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

public class DriverInfoBindingImpl extends DriverInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // 可用于标识数据是否变化
    private long mDirtyFlags;

    static {
        // No included layouts, so no include slots are reserved.
        sIncludes = null;

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers are positions in the array from mapBindings; slots 1 to 8 are used and slot
        // 0 holds the root.
        sparseIntArray.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.startGuideline, 2);
        sViewsWithIds.put(R.id.endGuideline, 3);
        sViewsWithIds.put(R.id.statusIcon, 4);
        sViewsWithIds.put(R.id.tertiaryText, 5);
        sViewsWithIds.put(R.id.driverSecondaryText, 6);
        sViewsWithIds.put(R.id.footerText, 7);
        sViewsWithIds.put(R.id.driverPrimaryText, 8);
    }

    public DriverInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = the root in slot 0 plus the eight ids in slots 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DriverInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: e.g. primaryText takes
        // slot 8 (driverPrimaryText) and secondaryText slot 6 (driverSecondaryText).
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (Guideline) bindings[3]
                , (Guideline) bindings[2]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[7]
        );
        this.mDirtyFlags = -1L; // 1111..1

        // The cast assumes the layout's root is a ConstraintLayout; slot 0 never appears in
        // sViewsWithIds.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) records this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the -1 above with 1 and calls requestRebind(), so a fresh binding starts flagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the write happens under the lock. requestRebind() runs after it.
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
        // Returns true for any id and keeps nothing, as the class holds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked (count 0 in the constructor), so nothing reports a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears all bits, so hasPendingBindings() stays false until invalidateAll() runs again.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
