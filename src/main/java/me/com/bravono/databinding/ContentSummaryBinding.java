/*
 * Binds a ConstraintLayout-rooted layout and hands seven of its child views to the
 * RideStatusBinding superclass. The layout has no variables or expressions. The constructor maps
 * the views into an eight-slot array, clears the root's tag and marks the binding dirty. A later
 * executeBindings call only clears that mark, so hasPendingBindings turns false without any view
 * being changed.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

public class ContentSummaryBinding extends RideStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child id to its slot in the array built by mapBindings; slot 0 belongs to the root
     * layout, so the ids take slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        sparseIntArray.put(R.id.guideline_vertical_medium, 1);
        sparseIntArray.put(R.id.guideline_vertical_low, 2);
        sparseIntArray.put(R.id.indicator_icon, 3);
        sparseIntArray.put(R.id.total_fare_label, 4);
        sparseIntArray.put(R.id.payment_method_label, 5);
        sparseIntArray.put(R.id.ride_details_label, 6);
        sparseIntArray.put(R.id.eta_label, 7);
    }

    public ContentSummaryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root in slot 0 plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    private ContentSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are picked by slot, so this order ties each superclass parameter to an id; for
        // example, slot 7 is eta_label and slot 3 is indicator_icon.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[7],
                (androidx.appcompat.widget.AppCompatTextView) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (androidx.constraintlayout.widget.Guideline) bindings[2],
                (androidx.constraintlayout.widget.Guideline) bindings[1],
                (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.mDirtyFlags = -1L;
        // Slot 0 holds the root layout because no id in sViewsWithIds uses it.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this class uses; writing it replaces the -1 set in the
            // constructor, and requestRebind leads to a later executeBindings call.
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored, yet every id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 local fields, so no observable ever reports here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
