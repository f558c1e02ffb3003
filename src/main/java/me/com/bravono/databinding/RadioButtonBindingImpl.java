/*
 * Implements the radio button binding for a layout with no variables and no observed fields, so
 * its only work is dirty-flag bookkeeping. The constructor maps the root into a one-element array,
 * stores element 0 as radioButton2 and marks everything dirty. executeBindings then only clears
 * the flags, and hasPendingBindings reports whether any flag is still set.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.presentation.shared.widgets.view.CustomRadioButton;

public class RadioButtonBindingImpl extends RadioButtonBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts at -1, which has every bit set, so hasPendingBindings is already true before
   * invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1;

  public RadioButtonBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is asked for one view, and the private constructor takes element 0 of the
    // resulting array as radioButton2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private RadioButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomRadioButton) bindings[0]
        );
    // Clears the view's tag after the view has been mapped.
    this.radioButton2.setTag(null);
    // Stores this binding on the root view, so it can later be found from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and written only under the instance lock, here and in hasPendingBindings
    // and executeBindings.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags to 0 makes hasPendingBindings return false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
