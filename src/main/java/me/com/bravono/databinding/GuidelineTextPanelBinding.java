/*
 * Concrete binding for a ConstraintLayout-rooted guideline_text layout with no variables or
 * observed fields. The public constructor uses mapBindings to gather views into a nine-slot array,
 * numbered by viewIdMap, and passes that array to the private constructor. dirtyFlags records
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports it. All three read or write the flag under the instance lock.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import me.com.bravono.R;

public class GuidelineTextPanelBinding extends GuidelineTextBinding {

  /**
   * Null because this layout pulls in no included layouts that need their own bindings.
   */
  private static final IncludedLayouts emptyMapping = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Starts non-zero, and the constructor's invalidateAll sets it to 1 before any binding runs.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    viewIdMap.put(R.id.caption_view, 1);
    viewIdMap.put(R.id.end_guide, 2);
    viewIdMap.put(R.id.icon_view, 3);
    viewIdMap.put(R.id.footer_view, 4);
    viewIdMap.put(R.id.subtitle_view, 5);
    viewIdMap.put(R.id.title_view, 6);
    viewIdMap.put(R.id.start_guide, 7);
    viewIdMap.put(R.id.value_view, 8);
  }

  public GuidelineTextPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the array size: slot 0 for the root plus the eight ids in viewIdMap.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, emptyMapping, viewIdMap));
  }

  private GuidelineTextPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[7],
        (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[6],
        (Guideline) bindings[2],
        (Guideline) bindings[1],
        (AppCompatImageView) bindings[3],
        (AppCompatTextView) bindings[8]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's own tag, then setRootTag attaches this binding to root so a later bind on
    // the same view can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so executing only clears the pending flag.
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
    // Nothing is stored; every variable id is reported as set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever triggers a rebind.
    return false;
  }
}
