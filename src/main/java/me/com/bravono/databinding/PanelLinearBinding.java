/*
 * Concrete binding for a panel_base variant rooted at a LinearLayout, with no variables and
 * nothing observed. The public constructor maps the root and four ids into a five-slot array and
 * passes the slots to PanelBaseBinding. dirtyFlags, accessed under the instance lock, is set by
 * invalidateAll, cleared by executeBindings and checked by hasPendingBindings.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

public class PanelLinearBinding extends PanelBaseBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Assigns ids to slots 1 to 4; slot 0 is the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Non-zero at creation; invalidateAll in the constructor sets it to 1.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout linearRoot;

  static {
    viewIdMap.put(R.id.left_panel, 1);
    viewIdMap.put(R.id.content_divider, 2);
    viewIdMap.put(R.id.right_panel, 3);
    viewIdMap.put(R.id.footer_divider, 4);
  }

  public PanelLinearBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus the four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }

  private PanelLinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (View) bindings[2],
        (View) bindings[4],
        (ConstraintLayout) bindings[1],
        (ConstraintLayout) bindings[3]);
    this.linearRoot = (LinearLayout) bindings[0];
    // Removes the root's tag, then setRootTag attaches this binding to root.
    this.linearRoot.setTag(null);
    setRootTag(root);
    // Starts with a rebind pending and asks for one.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so running bindings only clears the flag.
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are held; every id is reported as set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no rebind ever comes from here.
    return false;
  }
}
