/*
 * Concrete data binding for a drawer dashboard layout with two included layouts. The constructor
 * resolves 39 view slots through mapBindings and passes them to MainDrawerBinding. Each setter
 * records an observable under a slot, marks a dirty bit and requests a rebind, and each onChange
 * method marks the same bit again when its observable fires. executeBindings takes and clears the
 * bits under the object lock and reads only the inputs they name. It derives more bits to choose
 * which values to compute, pushes the results to views through ViewStyleKt, and finally runs the
 * two included bindings. mDirtyFlags is the state shared by all of these, and every access to it
 * is synchronized on this.
 */
package me.com.bravono.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

import view.ViewStyleKt;

import me.com.bravono.v2.ui.ride.utils.RideRequestState;

public class RideDashboardBinding2 extends MainDrawerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final ConstraintLayout constraintRoot;
    // One bit per variable, observable and included binding that changed since the last executeBindings()
    private long mDirtyFlags;

    static {
        // 39 slots; slot 1 contains the include "view_dashboard_bottom_sheet", whose binding goes
        // into slot 16, and slot 15 contains "nav_drawer_header", bound into slot 17.
        sIncludedLayouts = new ViewDataBinding.IncludedLayouts(39);
        sIncludedLayouts.setIncludes(1, new String[]{"view_dashboard_bottom_sheet"}, new int[]{16}, new int[]{2131558746});
        sIncludedLayouts.setIncludes(15, new String[]{"nav_drawer_header"}, new int[]{17}, new int[]{2131558623});
        // Maps each listed view id to a slot from 18 to 38, so mapBindings can place views it
        // finds by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362591, 18);
        sViewsWithIds.put(2131362157, 19);
        sViewsWithIds.put(2131362440, 20);
        sViewsWithIds.put(2131362593, 21);
        sViewsWithIds.put(2131362705, 22);
        sViewsWithIds.put(2131362524, 23);
        sViewsWithIds.put(2131362336, 24);
        sViewsWithIds.put(2131361906, 25);
        sViewsWithIds.put(2131361984, 26);
        sViewsWithIds.put(2131362871, 27);
        sViewsWithIds.put(2131361903, 28);
        sViewsWithIds.put(2131363247, 29);
        sViewsWithIds.put(2131362582, 30);
        sViewsWithIds.put(2131362594, 31);
        sViewsWithIds.put(2131362545, 32);
        sViewsWithIds.put(2131362577, 33);
        sViewsWithIds.put(2131362696, 34);
        sViewsWithIds.put(2131362902, 35);
        sViewsWithIds.put(2131362695, 36);
        sViewsWithIds.put(2131362692, 37);
        sViewsWithIds.put(2131362693, 38);
    }

    public RideDashboardBinding2(DataBindingComponent binding, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 39-slot array using the include table
        // and the id table. The private constructor then only casts the slots.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 39, sIncludedLayouts, sViewsWithIds));
    }

    private RideDashboardBinding2(DataBindingComponent binding, View root, Object[] bindings) {
        // 11 is the number of observable slots, matching ids 0 to 10 in onFieldChange. Each slot
        // is cast to the type MainDrawerBinding expects, so a layout whose views differ fails here
        // with a ClassCastException.
        super(binding, root, 11, (ComposeView) bindings[28], (LinearLayout) bindings[25], (RideRequestBinding) bindings[16], (ImageButton) bindings[13], (ShapeableImageView) bindings[26], (ConstraintLayout) bindings[19], (MaterialCardView) bindings[2], (ImageTextBinding) bindings[17], (DrawerLayout) bindings[0], (Guideline) bindings[24], (TextView) bindings[12], (ConstraintLayout) bindings[20], (ImageView) bindings[5], (ImageView) bindings[6], (ShapeableImageView) bindings[9], (ShapeableImageView) bindings[10], (ImageView) bindings[3], (ImageView) bindings[23], (ShapeableImageView) bindings[8], (AppCompatImageView) bindings[7], (ComposeView) bindings[32], (FrameLayout) bindings[33], (ComposeView) bindings[30], (ConstraintLayout) bindings[18], (FrameLayout) bindings[21], (ComposeView) bindings[31], (NavigationView) bindings[37], (LinearLayout) bindings[38], (NavigationView) bindings[36], (NavigationView) bindings[34], (ComposeView) bindings[22], (ComposeView) bindings[27], (NestedScrollView) bindings[35], (View) bindings[11], (TextView) bindings[4], (ComposeView) bindings[29], (View) bindings[14]);
        // Every bit is set only briefly: invalidateAll at the end of this constructor replaces the
        // value with 0x800.
        this.mDirtyFlags = -1L;
        // Links the included binding to this one as its container; headerInclude is linked the
        // same way below.
        setContainedBinding(this.toolbarInclude);
        // Clears the tag that mapBindings used to find this view; the same is done for every
        // tagged view below.
        this.menuButton.setTag(null);
        this.cardView.setTag(null);
        setContainedBinding(this.headerInclude);
        this.drawerLayout.setTag(null);
        this.titleLabel.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.photoTop.setTag(null);
        this.photoBottom.setTag(null);
        this.iconTop.setTag(null);
        this.badgeImage.setTag(null);
        this.backImage.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) bindings[1];
        this.coordinatorRoot.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[15];
        this.constraintRoot.setTag(null);
        this.dividerTop.setTag(null);
        this.captionLabel.setTag(null);
        this.dividerBottom.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first pass, which computes every value because 0x800 is set.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbarInclude.setLifecycleOwner(owner);
        this.headerInclude.setLifecycleOwner(owner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Holds the lock only while reading the flags; the included bindings are asked outside it,
        // and any pending one makes the result true.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return this.headerInclude.hasPendingBindings() ? true : false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning, rather than OR-ing, folds every pending bit into 0x800, which every mask
            // in executeBindings contains, so nothing is skipped.
            this.mDirtyFlags = 2048L;
        }
        this.toolbarInclude.invalidateAll();
        this.headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 1 and 9 are the included bindings
        // and 8 is the lifecycle source. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeMapVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeToolbarInclude((RideRequestBinding) object, fieldId);
            case 2:
                return onChangeRouteActive((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeDrawerOpen((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeTitleText((ObservableField) object, fieldId);
            case 5:
                return onChangeRideState((ObservableField) object, fieldId);
            case 6:
                return onChangeSheetExpanded((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeBannerShown((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeSource((androidx.lifecycle.LifecycleOwner) object, fieldId);
            case 9:
                return onChangeHeaderInclude((ImageTextBinding) object, fieldId);
            case 10:
                return onChangeAddressText((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // The variableId values are the binding variable ids that the setters below report through
        // notifyPropertyChanged. Id 15 is handled in the last branch, and any id not listed
        // returns false to tell the caller that the variable does not belong to this layout.
        if (16 == variableId) {
            setMapVisible((ObservableBoolean) variable);
        } else if (5 == variableId) {
            setRouteActive((ObservableBoolean) variable);
        } else if (4 == variableId) {
            setDrawerOpen((ObservableBoolean) variable);
        } else if (2 == variableId) {
            setTitleText((ObservableField) variable);
        } else if (20 == variableId) {
            setRideState((ObservableField) variable);
        } else if (11 == variableId) {
            setSheetExpanded((ObservableBoolean) variable);
        } else if (14 == variableId) {
            setBannerShown((ObservableBoolean) variable);
        } else if (3 == variableId) {
            setLifecycleOwnerValue((androidx.lifecycle.LifecycleOwner) variable);
        } else if (15 != variableId) {
            return false;
        } else {
            setAddressText((ObservableField) variable);
        }
        return true;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setMapVisible(ObservableBoolean mapViewVisible) {
        // updateRegistration removes the listener from the observable previously in slot 0 and
        // listens to the new one. A null observable only unregisters, and executeBindings then
        // reads it as false.
        updateRegistration(0, mapViewVisible);
        this.mMapVisible = mapViewVisible;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Reacts only to field id 0, the whole-object change that ObservableBoolean.set and
     * ObservableField.set send. It returns true so the base class schedules a rebind; the other
     * onChange methods follow the same rule for their own bits.
     */
    private boolean onChangeMapVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setTitleText(ObservableField<String> sheetTitleText) {
        // Slot 4, dirty bit 0x10, reported as variable id 2; this value feeds only the caption
        // text.
        updateRegistration(4, sheetTitleText);
        this.mTitleText = sheetTitleText;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private boolean onChangeToolbarInclude(RideRequestBinding sheetVM, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setDrawerOpen(ObservableBoolean zoomModeEnable) {
        // Slot 3, dirty bit 0x8; it is read only when the card path needs drawerClosed.
        updateRegistration(3, zoomModeEnable);
        this.mDrawerOpen = zoomModeEnable;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setRideState(ObservableField<RideRequestState> state) {
        // Slot 5, dirty bit 0x20; the observable itself is also handed to toolbarInclude during
        // the pass.
        updateRegistration(5, state);
        this.mRideState = state;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    private boolean onChangeTitleText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setRouteActive(ObservableBoolean bottomSheetVisible) {
        updateRegistration(2, bottomSheetVisible);
        this.mRouteActive = bottomSheetVisible;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    private boolean onChangeDrawerOpen(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setSheetExpanded(ObservableBoolean drawerOpened) {
        updateRegistration(6, drawerOpened);
        this.mSheetExpanded = drawerOpened;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    private boolean onChangeRouteActive(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setBannerShown(ObservableBoolean rideMode) {
        // Slot 7, dirty bit 0x80; this value feeds the most outputs in executeBindings.
        updateRegistration(7, rideMode);
        this.mBannerShown = rideMode;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setLifecycleOwnerValue(androidx.lifecycle.LifecycleOwner owner) {
        // Only stores the owner: there is no registration, no dirty bit and no rebind, and
        // executeBindings does not read it.
        this.mLifecycleOwner = owner;
    }

    private boolean onChangeSheetExpanded(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override // me.com.bravono.databinding.MainDrawerBinding
    public void setAddressText(ObservableField<String> text) {
        // Slot 10, dirty bit 0x400; it feeds the title label text and the caption.
        updateRegistration(10, text);
        this.mAddressText = text;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    private boolean onChangeBannerShown(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddressText(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSource(androidx.lifecycle.LifecycleOwner source, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRideState(ObservableField<RideRequestState> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderInclude(ImageTextBinding drawerHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing together under the lock means a change that arrives during the pass
        // sets a fresh bit and triggers another pass, instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Copying the fields to locals keeps a setter that runs during the pass from mixing old
        // and new observables.
        ObservableBoolean mapVisibleObservable = this.mMapVisible;
        ObservableBoolean routeActiveObservable = this.mRouteActive;
        ObservableBoolean drawerOpenObservable = this.mDrawerOpen;
        ObservableField<String> titleTextObservable = this.mTitleText;
        ObservableField<RideRequestState> rideStateObservable = this.mRideState;
        ObservableBoolean sheetExpandedObservable = this.mSheetExpanded;
        ObservableBoolean bannerShownObservable = this.mBannerShown;
        ObservableField<String> addressTextObservable = this.mAddressText;
        // 0x829 covers 0x800, rideState, drawerOpen and mapVisible, which are all the inputs of
        // the card. The branch is recorded as 0x2000 when mapVisible is true and 0x1000 when it is
        // false.
        long mapVisibleDirty = dirtyFlags & 0x829L;
        boolean defaultShowCard = false;
        boolean mapVisibleValue;
        if (mapVisibleDirty != 0L) {
            if (mapVisibleObservable != null) {
                mapVisibleValue = mapVisibleObservable.get();
            } else {
                mapVisibleValue = false;
            }
            if (mapVisibleDirty != 0L) {
                dirtyFlags |= mapVisibleValue ? 8192L : 4096L;
            }
        } else {
            mapVisibleValue = false;
        }
        boolean routeActiveValue;
        // 0x804 is routeActive or a full rebind; a null observable counts as false.
        if ((dirtyFlags & 0x804L) != 0L && routeActiveObservable != null) {
            routeActiveValue = routeActiveObservable.get();
        } else {
            routeActiveValue = false;
        }
        RideRequestState state = null;
        String titleValue;
        String addressValue;
        // 0xc90 covers title, banner, address and full. Both strings are read together because the
        // caption uses both.
        if ((dirtyFlags & 0xc90L) != 0L) {
            titleValue = titleTextObservable != null ? titleTextObservable.get() : null;
            if (addressTextObservable != null) {
                addressValue = addressTextObservable.get();
            } else {
                addressValue = null;
            }
        } else {
            titleValue = null;
            addressValue = null;
        }
        // When rideState is dirty, isDashboard picks the branch bit 0x200000 (true) or 0x100000
        // (false) and the divider visibility: 0 is View.VISIBLE and 8 is View.GONE. A null
        // observable or a null state gives GONE.
        long rideStateDirty = dirtyFlags & 0x820L;
        boolean dashboard;
        int dividerVisibility;
        if (rideStateDirty != 0L) {
            if (rideStateObservable != null) {
                state = rideStateObservable.get();
            }
            if (state != null) {
                dashboard = state.isDashboard();
            } else {
                dashboard = false;
            }
            if (rideStateDirty != 0L) {
                if (dashboard) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            dividerVisibility = dashboard ? 0 : 8;
        } else {
            dividerVisibility = 0;
            dashboard = false;
        }
        // Read only when sheetExpanded or a full rebind is pending; otherwise false, and photoTop
        // is not touched.
        boolean sheetExpandedValue = (dirtyFlags & 0x840L) != 0L && sheetExpandedObservable != null ? sheetExpandedObservable.get() : false;
        boolean bannerShownValue;
        // When banner, rideState or full is dirty, a true banner sets 0x20000 and 0x80000
        // (655360), and a false banner sets 0x10000 and 0x40000 (327680).
        if ((dirtyFlags & 0xcb0L) != 0L) {
            if (bannerShownObservable != null) {
                bannerShownValue = bannerShownObservable.get();
            } else {
                bannerShownValue = false;
            }
            if ((dirtyFlags & 0x8a0L) != 0L) {
                dirtyFlags |= bannerShownValue ? 655360L : 327680L;
            }
        } else {
            bannerShownValue = false;
        }
        boolean newDashboard;
        boolean notNewDashboard;
        // The state is read again only if mapVisible took the true branch (0x2000) or the banner
        // took the true branch (0x20000 or 0x80000). notNewDashboard is computed only on the true
        // banner branch.
        if ((dirtyFlags & 0xa2000L) != 0L) {
            if (rideStateObservable != null) {
                state = rideStateObservable.get();
            }
            if ((dirtyFlags & 0x22000L) != 0L) {
                if (state != null) {
                    newDashboard = state.isNewDashboard();
                } else {
                    newDashboard = false;
                }
                notNewDashboard = (dirtyFlags & 0x20000L) != 0L ? !newDashboard : false;
            } else {
                newDashboard = false;
                notNewDashboard = false;
            }
            // isDashboard is read again because the earlier read is skipped when only the banner
            // changed. For example, with dirty bit 0x80 alone and the banner true, 0x80000 is set
            // and dashboard comes from the state here.
            if ((dirtyFlags & 0x80000L) != 0L) {
                if (state != null) {
                    dashboard = state.isDashboard();
                }
                if ((dirtyFlags & 0x820L) != 0L) {
                    if (dashboard) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            }
        } else {
            newDashboard = false;
            notNewDashboard = false;
        }
        long newDashboardDirty = dirtyFlags & 0x829L;
        if (newDashboardDirty != 0L) {
            // A hidden map forces newDashboard to false, and only a true result sets 0x8000, which
            // is the bit that enables the drawerOpen read below.
            if (!mapVisibleValue) {
                newDashboard = false;
            }
            if (newDashboardDirty != 0L) {
                if (newDashboard) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            newDashboard = false;
        }
        long bannerDirty = dirtyFlags & 0x8a0L;
        boolean showTitle;
        boolean showMenuButton;
        if (bannerDirty != 0L) {
            // showTitle is banner && dashboard, and showMenuButton is banner && !isNewDashboard.
            // For example, a banner that is shown with a dashboard state that is not new gives
            // true for both.
            showTitle = !bannerShownValue ? false : dashboard;
            showMenuButton = !bannerShownValue ? false : notNewDashboard;
        } else {
            showTitle = false;
            showMenuButton = false;
        }
        boolean drawerClosed = (dirtyFlags & 0x8000L) != 0L ? !(drawerOpenObservable != null ? drawerOpenObservable.get() : false) : false;
        long cardDirty = 0x829L & dirtyFlags;
        // With the map visible, isNewDashboard true and the drawer not open, the trace is 0x2000,
        // then newDashboard true, then 0x8000, then drawerClosed true, so the card is enabled. If
        // any of the three fails, the result is defaultShowCard, which is false.
        boolean showCard = cardDirty != 0L && newDashboard ? drawerClosed : defaultShowCard;
        if ((dirtyFlags & 0x820L) != 0L) {
            // The include receives the observable itself rather than its value, so it can observe
            // later changes on its own.
            this.toolbarInclude.setRideRequestState(rideStateObservable);
            this.dividerBottom.setVisibility(dividerVisibility);
        }
        if (bannerDirty != 0L) {
            ViewStyleKt.setEnabledState(this.menuButton, showMenuButton);
            ViewStyleKt.setEnabledState(this.titleLabel, showTitle);
        }
        if (cardDirty != 0L) {
            ViewStyleKt.setEnabledState(this.cardView, showCard);
        }
        if ((0x880L & dirtyFlags) != 0L) {
            ViewStyleKt.setCardStyle(this.cardView, bannerShownValue);
            ViewStyleKt.setImageHidden(this.iconLeft, bannerShownValue);
            ViewStyleKt.setImageVisible(this.iconRight, bannerShownValue);
            ViewStyleKt.setIconForState(this.iconTop, bannerShownValue);
        }
        if ((0xc00L & dirtyFlags) != 0L) {
            // titleLabel gets only the address, while captionLabel below gets title, address and
            // banner together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, addressValue);
        }
        if ((dirtyFlags & 0x840L) != 0L) {
            ViewStyleKt.setEnabledState(this.photoTop, sheetExpandedValue);
        }
        if ((dirtyFlags & 0x804L) != 0L) {
            ViewStyleKt.setEnabledState(this.photoBottom, routeActiveValue);
            ViewStyleKt.setEnabledState(this.backImage, routeActiveValue);
            ViewStyleKt.setEnabledState(this.dividerTop, routeActiveValue);
        }
        if ((0x801L & dirtyFlags) != 0L) {
            ViewStyleKt.setEnabledState(this.badgeImage, mapVisibleValue);
        }
        if ((dirtyFlags & 0xc90L) != 0L) {
            ViewStyleKt.setTextByFlag(this.captionLabel, titleValue, addressValue, bannerShownValue);
        }
        // The included bindings run last, so the ride state set on toolbarInclude above is applied
        // in this same pass.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.headerInclude);
    }
}
