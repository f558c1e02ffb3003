/*
 * Concrete ButtonBarBinding that finds the layout's views once, at construction, and keeps only a
 * dirty flag, since executeBindings() sets no view properties. The public constructor has
 * mapBindings fill a 7-slot array from the root, guided by the id-to-slot table in the static
 * block, and the private constructor hands those slots to the superclass fields. mDirtyFlags is
 * shared by invalidateAll(), hasPendingBindings() and executeBindings(), each touching it only
 * under this object's lock.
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

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

public class ButtonBarBindingImpl extends ButtonBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  // 可用于标识数据是否变化
  private long mDirtyFlags;

  static {
    // No included layouts, so mapBindings has no include slots to fill.
    sIncludes = null;

    final SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.startGuideline, 1);
    sViewsWithIds.put(R.id.endGuideline, 2);
    sViewsWithIds.put(R.id.buttonIcon, 3);
    sViewsWithIds.put(R.id.subtitleText, 4);
    sViewsWithIds.put(R.id.titleText, 5);
    sViewsWithIds.put(R.id.actionButton, 6);
  }

  public ButtonBarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: index 0 for the root plus the six ids in slots 1 to 6 from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indices come from sViewsWithIds, e.g. bindings[6] is the view with id actionButton and
    // bindings[3] the view with id buttonIcon, which becomes the icon field.
    super(bindingComponent, root, 0, (MaterialButton) bindings[6], (Guideline) bindings[2], (Guideline) bindings[1], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4]);

    this.mDirtyFlags = -1L; // 1111..1

    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag; setRootTag(root) then records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the -1 above with 1 and then calls requestRebind().
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only the flag write is locked. requestRebind() runs after release.
    synchronized (this) {
      this.mDirtyFlags = 1L; // 标识数据已经变化了
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int localFieldId, Object variable) {
    // Returns true for any localFieldId and ignores variable, as the class has no variable fields
    // to set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are registered (field count 0), so no change asks for a rebind.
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
