/*
 * Declares the typed holder for the swipe_menu_group layout: a SwipeHorizontalMenuLayout plus two
 * nested bindings, content and action, typed as ItemInfoBinding2 and IconTextBinding2 for
 * sub-views of that layout. Its static factories inflate R.layout.swipe_menu_group or wrap an
 * inflated view, with the component-less overloads using DataBindingUtil.getDefaultComponent().
 * The protected constructor stores its three arguments as given.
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

public abstract class SwipeMenuGroupBinding extends ViewDataBinding {

    /**
     * Child binding for a sub-view, typed as IconTextBinding2 rather than a plain view.
     */
    @NonNull
    public final IconTextBinding2 action;
    @NonNull
    public final ItemInfoBinding2 content;

    @NonNull
    public final SwipeHorizontalMenuLayout swipeLayout;

    /**
     * Argument order is content binding, action binding, then the swipe layout, unlike the field
     * order above.
     */
    protected SwipeMenuGroupBinding(Object obj, View view, int i, ItemInfoBinding2 itemInfoBinding2, IconTextBinding2 iconTextBinding2, SwipeHorizontalMenuLayout swipeHorizontalMenuLayout) {
        super(obj, view, i);
        this.content = itemInfoBinding2;
        this.action = iconTextBinding2;
        this.swipeLayout = swipeHorizontalMenuLayout;
    }

    public static SwipeMenuGroupBinding bind(@NonNull View view) {
        // Uses the app's default component. The cast below assumes view is the root of a
        // swipe_menu_group layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwipeMenuGroupBinding bind(@NonNull View view, Object obj) {
        // Wraps an already inflated swipe_menu_group hierarchy, found by layout id, without
        // inflating.
        return (SwipeMenuGroupBinding) ViewDataBinding.bind(obj, view, R.layout.swipe_menu_group);
    }

    @NonNull
    public static SwipeMenuGroupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The (LayoutInflater, Object) overload takes the component: no parent and no attachment.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwipeMenuGroupBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // z is the attachToRoot flag, forwarded with viewGroup to the four-argument overload.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SwipeMenuGroupBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // With z false a non-null viewGroup only supplies layout parameters; with z true the
        // inflated view is added to it.
        return (SwipeMenuGroupBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.swipe_menu_group, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static SwipeMenuGroupBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and no attachment.
        return (SwipeMenuGroupBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.swipe_menu_group, null, false, obj);
    }
}
