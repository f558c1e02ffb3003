/*
 * Maps 39 views into RideOverviewBinding's fields and drives the visibility of eight of them from
 * six ObservableBoolean variables. Each variable owns one registration slot (0 to 5) and one dirty
 * bit (1, 2, 4, 8, 16, 32), and bit 64 means a full rebind. Setters and observed changes only set
 * bits and request a rebind. executeBindings later takes and clears the bits under the object
 * lock, then calls ViewStyleKt.setVisibleIfNeeded for each flagged variable.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import view.ViewStyleKt;

public class RideRequestBinding2 extends RideOverviewBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Keys are paired with slots 9 to 38 of the bindings array. Slots 1 to 8 are absent here, and
    * slot 0 is the root.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @NonNull
   private final ConstraintLayout rootLayout;
   /**
    * Bits 1 to 32 mark one variable each, 64 marks everything, and 0 means nothing is pending. It
    * starts at -1, and the constructor's invalidateAll then sets it to 64.
    */
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(2131362799, 9);
      sViewsWithIds.put(2131362902, 10);
      sViewsWithIds.put(2131362080, 11);
      sViewsWithIds.put(2131363214, 12);
      sViewsWithIds.put(2131362375, 13);
      sViewsWithIds.put(2131362373, 14);
      sViewsWithIds.put(2131362483, 15);
      sViewsWithIds.put(2131362801, 16);
      sViewsWithIds.put(2131363176, 17);
      sViewsWithIds.put(2131362221, 18);
      sViewsWithIds.put(2131362862, 19);
      sViewsWithIds.put(2131363224, 20);
      sViewsWithIds.put(2131363222, 21);
      sViewsWithIds.put(2131363189, 22);
      sViewsWithIds.put(2131363188, 23);
      sViewsWithIds.put(2131362523, 24);
      sViewsWithIds.put(2131362199, 25);
      sViewsWithIds.put(2131362453, 26);
      sViewsWithIds.put(2131363186, 27);
      sViewsWithIds.put(2131362203, 28);
      sViewsWithIds.put(2131363177, 29);
      sViewsWithIds.put(2131362197, 30);
      sViewsWithIds.put(2131362005, 31);
      sViewsWithIds.put(2131362899, 32);
      sViewsWithIds.put(2131363173, 33);
      sViewsWithIds.put(2131362002, 34);
      sViewsWithIds.put(2131363134, 35);
      sViewsWithIds.put(2131362195, 36);
      sViewsWithIds.put(2131362852, 37);
      sViewsWithIds.put(2131362006, 38);
   }

   public RideRequestBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
   }

   private RideRequestBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount is 6, one registration slot per variable. The cast order must match the
      // superclass parameter order, since each index selects a specific view.
      super(bindingComponent, root, 6, (TextView)bindings[34], (RelativeLayout)bindings[31], (ComposeView)bindings[38], (ConstraintLayout)bindings[11], (View)bindings[36], (View)bindings[30], (View)bindings[25], (View)bindings[28], (View)bindings[5], (ConstraintLayout)bindings[18], (Guideline)bindings[14], (Guideline)bindings[13], (AppCompatImageView)bindings[26], (AppCompatImageView)bindings[4], (AppCompatImageView)bindings[6], (ConstraintLayout)bindings[15], (AppCompatImageView)bindings[24], (AppCompatImageButton)bindings[9], (View)bindings[16], (TextView)bindings[37], (ComposeView)bindings[19], (AppCompatImageView)bindings[32], (NestedScrollView)bindings[10], (TextView)bindings[35], (TextView)bindings[7], (TextView)bindings[33], (TextView)bindings[1], (AppCompatTextView)bindings[17], (TextView)bindings[29], (TextView)bindings[3], (TextView)bindings[27], (TextView)bindings[23], (TextView)bindings[22], (AppCompatTextView)bindings[12], (TextView)bindings[8], (TextView)bindings[21], (TextView)bindings[20], (TextView)bindings[2]);
      this.mDirtyFlags = -1L;
      // Clears the tags of the root and of the eight views that executeBindings updates, after
      // mapBindings has placed them.
      this.shadowView.setTag((Object)null);
      this.shareIcon.setTag((Object)null);
      this.menuIcon.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.distanceText.setTag((Object)null);
      this.dropoffText.setTag((Object)null);
      this.plateText.setTag((Object)null);
      this.confirmText.setTag((Object)null);
      this.footerText.setTag((Object)null);
      this.setRootTag(root);
      // Sets the flags to 64 and requests a rebind, so every visibility is applied on the first
      // pass.
      this.invalidateAll();
   }

   /**
    * Each handler acts only when fieldId is 0, which ObservableBoolean.set reports for the whole
    * value, and ORs in one bit. Any other id returns false, and no rebind follows. Slot 2 arrives
    * here and sets bit 4.
    */
   private boolean onChangeSheetExpanded(ObservableBoolean value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
   }

   /**
    * Slot 0 sets bit 1, which executeBindings reads with bookingEnabled.
    */
   private boolean onChangeDrawerOpen(ObservableBoolean value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
   }

   /**
    * Slot 5 sets bit 32, which goes with loadingState.
    */
   private boolean onChangeTitleText(ObservableBoolean value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
            return true;
         }
      }
   }

   /**
    * Slot 1 sets bit 2, which goes with newDashboardEnabled.
    */
   private boolean onChangeRouteActive(ObservableBoolean value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
   }

   /**
    * Slot 3 sets bit 8, which goes with expandedState.
    */
   private boolean onChangeBannerShown(ObservableBoolean value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }
   }

   /**
    * Slot 4 sets bit 16, which goes with collapsedState.
    */
   private boolean onChangeAddressText(ObservableBoolean value, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      }
   }

   @Override
   public boolean hasPendingBindings() {
      // Reads under the same lock the setters and handlers use. A value of -1, 64 or any single
      // bit counts as pending.
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // These ids are the same numbers the setters pass to notifyPropertyChanged. An unlisted id
      // returns false, and a value of the wrong type fails the cast.
      if (17 == variableId) {
         this.setExpandedState((ObservableBoolean)value);
         return true;
      } else if (19 == variableId) {
         this.setLoadingState((ObservableBoolean)value);
         return true;
      } else if (13 == variableId) {
         this.setCollapsedState((ObservableBoolean)value);
         return true;
      } else if (7 == variableId) {
         this.setBookingEnabled((ObservableBoolean)value);
         return true;
      } else if (10 == variableId) {
         this.setNewDashboardEnabled((ObservableBoolean)value);
         return true;
      } else if (18 == variableId) {
         this.setDashboardEnabled((ObservableBoolean)value);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Overwrites any single-variable bits, which 64 already covers.
         this.mDirtyFlags = 64L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Each case number must equal the slot the matching setter passes to updateRegistration, or
      // a change would set another variable's bit.
      switch(localFieldId) {
      case 0:
         return this.onChangeDrawerOpen((ObservableBoolean)object, fieldId);
      case 1:
         return this.onChangeRouteActive((ObservableBoolean)object, fieldId);
      case 2:
         return this.onChangeSheetExpanded((ObservableBoolean)object, fieldId);
      case 3:
         return this.onChangeBannerShown((ObservableBoolean)object, fieldId);
      case 4:
         return this.onChangeAddressText((ObservableBoolean)object, fieldId);
      case 5:
         return this.onChangeTitleText((ObservableBoolean)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // Taking and clearing the flags in one locked step means a change during the pass sets a
      // fresh bit and leads to another pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ObservableBoolean bookingEnabled = this.bookingEnabled;
      ObservableBoolean newDashboardEnabled = this.newDashboardEnabled;
      ObservableBoolean dashboardEnabled = this.dashboardEnabled;
      ObservableBoolean expandedState = this.expandedState;
      ObservableBoolean collapsedState = this.collapsedState;
      ObservableBoolean loadingState = this.loadingState;
      // each observable owns one dirty bit; 0x40 forces every binding to run
      long bookingDirty = 0x41L & dirtyFlags;
      boolean loadingValue = false;
      // A variable never set (null) counts as false, so after invalidateAll every unset variable
      // sends false to its views.
      boolean bookingValue = bookingDirty != 0L && bookingEnabled != null ? bookingEnabled.get() : false;
      long newDashboardDirty = 0x42L & dirtyFlags;
      boolean newDashboardValue;
      if (newDashboardDirty != 0L && newDashboardEnabled != null) {
         newDashboardValue = newDashboardEnabled.get();
      } else {
         newDashboardValue = false;
      }

      long dashboardDirty = 0x44L & dirtyFlags;
      boolean dashboardValue = dashboardDirty != 0L && dashboardEnabled != null ? dashboardEnabled.get() : false;
      long expandedDirty = 0x48L & dirtyFlags;
      boolean expandedValue = expandedDirty != 0L && expandedState != null ? expandedState.get() : false;
      long collapsedDirty = dirtyFlags & 0x50L;
      boolean collapsedValue = collapsedDirty != 0L && collapsedState != null ? collapsedState.get() : false;
      long loadingDirty = dirtyFlags & 0x60L;
      if (loadingDirty != 0L && loadingState != null) {
         loadingValue = loadingState.get();
      }

      // A view is touched only when its variable's mask is dirty, so views of unchanged variables
      // keep their state.
      if (expandedDirty != 0L) {
         ViewStyleKt.setVisibleIfNeeded(this.shadowView, expandedValue);
      }

      if (loadingDirty != 0L) {
         ViewStyleKt.setVisibleIfNeeded(this.shareIcon, loadingValue);
      }

      if (newDashboardDirty != 0L) {
         ViewStyleKt.setVisibleIfNeeded(this.menuIcon, newDashboardValue);
         ViewStyleKt.setVisibleIfNeeded(this.distanceText, newDashboardValue);
         ViewStyleKt.setVisibleIfNeeded(this.confirmText, newDashboardValue);
      }

      if (dashboardDirty != 0L) {
         ViewStyleKt.setVisibleIfNeeded(this.dropoffText, dashboardValue);
      }

      if (collapsedDirty != 0L) {
         ViewStyleKt.setVisibleIfNeeded(this.plateText, collapsedValue);
      }

      if (bookingDirty != 0L) {
         ViewStyleKt.setVisibleIfNeeded(this.footerText, bookingValue);
      }
   }

   @Override
   public void setBookingEnabled(ObservableBoolean value) {
      // Each setter registers the new observable in its slot, which drops the old listener. It
      // then stores the observable, sets its bit under the lock, announces the variable id and
      // requests a rebind. Here that is slot 3 and bit 8, stored in expandedState, which drives
      // shadowView.
      this.updateRegistration(3, value);
      this.expandedState = value;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      // Id 7 is also the id that setVariable routes to this setter.
      this.notifyPropertyChanged(7);
      super.requestRebind();
   }

   @Override
   public void setNewDashboardEnabled(ObservableBoolean value) {
      // Slot 4 and bit 16, stored in collapsedState; this drives plateText.
      this.updateRegistration(4, value);
      this.collapsedState = value;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(10);
      super.requestRebind();
   }

   @Override
   public void setCollapsedState(ObservableBoolean value) {
      // Slot 2 and bit 4, stored in dashboardEnabled; this drives dropoffText.
      this.updateRegistration(2, value);
      this.dashboardEnabled = value;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(13);
      super.requestRebind();
   }

   @Override
   public void setExpandedState(ObservableBoolean value) {
      // Slot 0 and bit 1, stored in bookingEnabled; this drives footerText.
      this.updateRegistration(0, value);
      this.bookingEnabled = value;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(17);
      super.requestRebind();
   }

   @Override
   public void setDashboardEnabled(ObservableBoolean value) {
      // Slot 5 and bit 32, stored in loadingState; this drives shareIcon.
      this.updateRegistration(5, value);
      this.loadingState = value;
      synchronized(this) {
         this.mDirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(18);
      super.requestRebind();
   }

   @Override
   public void setLoadingState(ObservableBoolean value) {
      // Slot 1 and bit 2, stored in newDashboardEnabled; this drives menuIcon, distanceText and
      // confirmText together.
      this.updateRegistration(1, value);
      this.newDashboardEnabled = value;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(19);
      super.requestRebind();
   }
}
