/*
 * Concrete binding for the list layout declared by ComposeListBinding. A static table maps view
 * ids to slots in an 18-element array that ViewDataBinding.mapBindings fills from the root. The
 * private constructor casts those slots into the parent's fields. Slot 0 holds the
 * NestedScrollView and slot 1 the bottom layout, and neither has an entry in the table. Nothing is
 * bound from variables, so the dirty flag only records whether a rebind is pending: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reads it, all under the same lock.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ComposeListBindingImpl extends ComposeListBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   @NonNull
   private final NestedScrollView scrollView;

   // view id -> index in the mapped bindings array
   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(2131362889, 2);
      sViewsWithIds.put(2131362948, 3);
      sViewsWithIds.put(2131361869, 4);
      sViewsWithIds.put(2131362172, 5);
      sViewsWithIds.put(2131362079, 6);
      sViewsWithIds.put(2131362375, 7);
      sViewsWithIds.put(2131362373, 8);
      sViewsWithIds.put(2131363290, 9);
      sViewsWithIds.put(2131363183, 10);
      sViewsWithIds.put(2131363230, 11);
      sViewsWithIds.put(2131362200, 12);
      sViewsWithIds.put(2131362885, 13);
      sViewsWithIds.put(2131362801, 14);
      sViewsWithIds.put(2131363022, 15);
      sViewsWithIds.put(2131362184, 16);
      sViewsWithIds.put(2131362745, 17);
   }

   public ComposeListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
      // 18 is the array size, covering slots 0 through 17. 17 is the highest index in the id
      // table.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
   }

   private ComposeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments are picked by slot index, not in table order; for example, composeActions comes
      // from slot 4 and titleText from slot 10. Slot 2 is the included layout's root, which
      // becomes an ItemInfoBinding only when that view was found; otherwise null is passed.
      super(bindingComponent, root, 0, (ComposeView)bindings[4], (ConstraintLayout)bindings[6], (ComposeView)bindings[5], (ComposeView)bindings[16], (View)bindings[12], (Guideline)bindings[8], (Guideline)bindings[7], (ComposeView)bindings[17], (ComposeView)bindings[14], (RecyclerView)bindings[13], bindings[2] != null ? ItemInfoBinding.bind((View)bindings[2]) : null, (ComposeView)bindings[3], (ComposeView)bindings[15], (ConstraintLayout)bindings[1], (AppCompatTextView)bindings[10], (TextView)bindings[11], (ConstraintLayout)bindings[9]);
      // Starting at -1 sets every bit. invalidateAll below narrows the flags to the single value
      // 1.
      this.mDirtyFlags = -1L;
      NestedScrollView scroll = (NestedScrollView)bindings[0];
      this.scrollView = scroll;
      // Clears the plain tags on the scroll view and the bottom layout. setRootTag then records
      // this binding on the root view.
      scroll.setTag((Object)null);
      this.bottomLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      // This is locked like invalidateAll and executeBindings, so a flag change made on another
      // thread is read consistently.
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Accepts any variable id and stores nothing, since executeBindings reads no variables.
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // This replaces the flags rather than OR-ing them in; with only one flag in use, the
         // result is the same.
         this.mDirtyFlags = 1L;
      }
      // Called after the lock is released. It asks the library to schedule executeBindings, which
      // clears the flag again.
      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   // nothing is bound; only the dirty flags are cleared
   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
