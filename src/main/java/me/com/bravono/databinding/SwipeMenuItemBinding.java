/*
 * Declares the typed holder for the swipe_menu_item layout: a SwipeHorizontalMenuLayout reference
 * and two nested bindings, content (ItemInfoBinding2) and action (IconTextBinding2). Static
 * factories inflate R.layout.swipe_menu_item or wrap an inflated view; those without a component
 * use DataBindingUtil.getDefaultComponent(). The protected constructor stores its arguments as
 * given.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import me.com.bravono.R;

public abstract class SwipeMenuItemBinding extends ViewDataBinding {

    @NonNull
    public final IconTextBinding2 action;

    @NonNull
    public final ItemInfoBinding2 content;

    @NonNull
    public final SwipeHorizontalMenuLayout swipeLayout;

    /**
     * Takes content first and action second, the reverse of their field order; the subclass passes
     * null for a child binding whose sub-view was not found.
     */
    protected SwipeMenuItemBinding(Object obj, View view, int i, ItemInfoBinding2 itemInfoBinding2, IconTextBinding2 iconTextBinding2, SwipeHorizontalMenuLayout swipeHorizontalMenuLayout) {
        super(obj, view, i);
        this.content = itemInfoBinding2;
        this.action = iconTextBinding2;
        this.swipeLayout = swipeHorizontalMenuLayout;
    }

    /**
     * Uses the app's default binding component. The cast in the overload below assumes the view
     * is the root of a swipe_menu_item layout.
     */
    public static SwipeMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwipeMenuItemBinding bind(@NonNull View view, Object obj) {
        // Binds an existing hierarchy by layout id instead of inflating.
        return (SwipeMenuItemBinding) ViewDataBinding.bind(obj, view, R.layout.swipe_menu_item);
    }

    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The (LayoutInflater, Object) overload takes the component, so the view is inflated with
        // no parent and is not attached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // z is attachToRoot; viewGroup and z go unchanged to the four-argument overload.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // With z false a non-null viewGroup only supplies layout parameters; with z true the
        // inflated view is added to it.
        return (SwipeMenuItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.swipe_menu_item, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        // No parent and no attachment, so the root's layout parameters are not taken from a
        // container.
        return (SwipeMenuItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.swipe_menu_item, null, false, obj);
    }
}
