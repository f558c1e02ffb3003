/*
 * Binds a three-view layout (root ConstraintLayout, ShapeableImageView, MaterialTextView) into the
 * fields of ShapeImageTextBinding. It declares no variables or observables, so a binding pass only
 * clears the dirty flag.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public class CardTextBinding extends ShapeImageTextBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Each key is paired with its slot in the bindings array, and mapBindings places slots 1 and 2
    * from this map. Slot 0 is cast to the root ConstraintLayout.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(2131362526, 1);
      sViewsWithIds.put(2131363139, 2);
   }

   public CardTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      // Three slots: index 0 for the root plus the two indices listed in the map.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private CardTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ShapeableImageView)bindings[1], (MaterialTextView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      // Leaves one dirty bit set, so hasPendingBindings reports true until the first
      // executeBindings clears it.
      this.invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
