/*
 * Builds the concrete image-and-text binding. ViewDataBinding.mapBindings walks the root into a
 * 7-slot array, guided by the id table, and the private constructor casts the slots into the
 * parent's fields. No variables or expressions are bound. The only state is therefore a dirty
 * flag, which invalidateAll sets and executeBindings clears, both while synchronized on this
 * object.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextBindingImpl extends ImageTextBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;

   // view id -> index in the mapped bindings array
   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(2131362573, 1);
      sViewsWithIds.put(2131362792, 2);
      sViewsWithIds.put(2131363254, 3);
      sViewsWithIds.put(2131363216, 4);
      sViewsWithIds.put(2131363221, 5);
      sViewsWithIds.put(2131362351, 6);
   }

   public ImageTextBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
      // The 7 slots cover index 0, the root, plus the table's indices 1 through 6.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are used out of order, following the index each id was given in the table; for
      // example, imageView comes from slot 6 and thirdText from slot 3. Slot 0 is the
      // ConstraintLayout root.
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ImageView)bindings[6], (LinearLayout)bindings[1], (FrameLayout)bindings[2], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[3]);
      // All bits are set until invalidateAll, a few lines down, narrows the flags to 1.
      this.mDirtyFlags = -1L;
      // Clears the root's plain tag before setRootTag records this binding on it.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      // This reports true from construction until executeBindings runs, and again after each
      // invalidateAll.
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Accepts any variable id and stores nothing, since executeBindings reads no variable.
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      // The rebind is requested outside the lock, after the flag has been set.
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
