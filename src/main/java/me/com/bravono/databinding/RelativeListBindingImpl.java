/*
 * Concrete binding for the list layout of RelativeListBinding. mapBindings fills a 12-slot array
 * from the root using the static id table. The private constructor casts the slots into the
 * parent's fields and keeps slot 0, the NestedScrollView, privately. Nothing is bound from
 * variables, so the dirty flag only records a pending rebind. invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it, all while synchronized on
 * this binding.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RelativeListBindingImpl extends RelativeListBinding {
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
      sViewsWithIds.put(2131362375, 3);
      sViewsWithIds.put(2131362373, 4);
      sViewsWithIds.put(2131362520, 5);
      sViewsWithIds.put(2131363183, 6);
      sViewsWithIds.put(2131362885, 7);
      sViewsWithIds.put(2131362801, 8);
      sViewsWithIds.put(2131363230, 9);
      sViewsWithIds.put(2131362198, 10);
      sViewsWithIds.put(2131362522, 11);
   }

   public RelativeListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
      // 12 covers slots 0 through 11. Slots 0 and 1 have no table entry, and slots 2 through 11
      // come from the id table.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
   }

   private RelativeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments are picked by slot; for example, backgroundView is slot 10, startGuide is slot 4
      // and endGuide is slot 3. Slot 2 is the included layout's root, which becomes an
      // ItemInfoBinding only when that view was found; otherwise null is passed.
      super(bindingComponent, root, 0, (View)bindings[10], (Guideline)bindings[4], (Guideline)bindings[3], (AppCompatImageView)bindings[5], (ImageView)bindings[11], (ComposeView)bindings[8], (RecyclerView)bindings[7], bindings[2] != null ? ItemInfoBinding.bind((View)bindings[2]) : null, (RelativeLayout)bindings[1], (TextView)bindings[6], (TextView)bindings[9]);
      // All bits are set here; invalidateAll below resets the flags to 1.
      this.mDirtyFlags = -1L;
      NestedScrollView scroll = (NestedScrollView)bindings[0];
      this.scrollView = scroll;
      // Clears the plain tags on the scroll view and rootLayout. setRootTag then records this
      // binding on root.
      scroll.setTag((Object)null);
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Accepts any variable id and keeps nothing, since executeBindings reads no variables.
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      // Called outside the lock. It schedules executeBindings, which sets the flag back to 0.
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
