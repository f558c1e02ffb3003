/*
 * Concrete binding for one layout variant. A static table maps view IDs to slots, mapBindings
 * fills a 28-slot array from the inflated tree, and the private constructor casts those slots into
 * the fields declared by TripDetailBinding. The constructor's invalidateAll sets a dirty flag, and
 * executeBindings only clears it. hasPendingBindings reports whether that clearing has happened
 * yet.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.rollingtextview.RollingTextView;

public class TripDetailLandscapeBinding extends TripDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are declared here, so the include found in slot 2 is bound by hand
        // in the constructor.
        sIncludes = null;

        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are absent from this table. The constructor reads them as the root layout
        // and mboundView1, so mapBindings fills them other than by ID.
        sViewsWithIds.put(2131362019, 2);
        sViewsWithIds.put(2131362950, 3);
        sViewsWithIds.put(2131362949, 4);
        sViewsWithIds.put(2131362520, 5);
        sViewsWithIds.put(2131363169, 6);
        sViewsWithIds.put(2131363168, 7);
        sViewsWithIds.put(2131362550, 8);
        sViewsWithIds.put(2131363232, 9);
        sViewsWithIds.put(2131363233, 10);
        sViewsWithIds.put(2131361923, 11);
        sViewsWithIds.put(2131362886, 12);
        sViewsWithIds.put(2131362946, 13);
        sViewsWithIds.put(2131363178, 14);
        sViewsWithIds.put(2131363179, 15);
        sViewsWithIds.put(2131362572, 16);
        sViewsWithIds.put(2131363192, 17);
        sViewsWithIds.put(2131363193, 18);
        sViewsWithIds.put(2131362831, 19);
        sViewsWithIds.put(2131363092, 20);
        sViewsWithIds.put(2131362830, 21);
        sViewsWithIds.put(2131362829, 22);
        sViewsWithIds.put(2131362761, 23);
        sViewsWithIds.put(2131362760, 24);
        sViewsWithIds.put(2131362083, 25);
        sViewsWithIds.put(2131362826, 26);
        sViewsWithIds.put(2131362895, 27);
    }
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Starts with all bits set, so a binding counts as pending even before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public TripDetailLandscapeBinding(DataBindingComponent component, @NonNull View root) {
        // The slot count of 28 must exceed the highest index in sViewsWithIds, which is 27, or the
        // array would be too short for the casts below.
        this(component, root, mapBindings(component, root, 28, sIncludes, sViewsWithIds));
    }

    private TripDetailLandscapeBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Passes 0 as localFieldCount, since no observed fields are tracked. Each argument
        // position must match the parent constructor's order. For example, bindings[11] becomes
        // barrier, and bindings[2] is wrapped by TripSummaryBinding.bind when present and becomes
        // null otherwise.
        super(component, root, 0
              , (Barrier) bindings[11]
              , (bindings[2] != null) ? TripSummaryBinding.bind((View) bindings[2]) : null
              , (ConstraintLayout) bindings[0]
              , (ComposeView) bindings[25]
              , (ImageView) bindings[5]
              , (LinearLayout) bindings[8]
              , (LinearLayout) bindings[16]
              , (AppCompatTextView) bindings[24]
              , (ConstraintLayout) bindings[23]
              , (ComposeView) bindings[26]
              , (View) bindings[22]
              , (View) bindings[21]
              , (FrameLayout) bindings[19]
              , (RecyclerView) bindings[12]
              , (ComposeView) bindings[27]
              , (ComposeView) bindings[13]
              , (View) bindings[4]
              , (View) bindings[3]
              , (AppCompatTextView) bindings[20]
              , (AppCompatTextView) bindings[7]
              , (AppCompatTextView) bindings[6]
              , (AppCompatTextView) bindings[14]
              , (AppCompatTextView) bindings[15]
              , (AppCompatTextView) bindings[17]
              , (AppCompatTextView) bindings[18]
              , (EmojiTextView) bindings[9]
              , (RollingTextView) bindings[10]
        );
        // Resets the tags of the two mapped layouts. setRootTag then records this binding on root,
        // where DataBindingUtil.getBinding can later find it.
        this.rootLayout.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags, including those in
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it now, so
        // hasPendingBindings stays true until then.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since no values are pushed into views here. After this runs,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
