package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

/**
 * Generated view binding for layout resource {@code action_panel}.
 */
public final class ActionPanelBinding implements ViewBinding {
    /**
     * Unlike the other bindings, the root here is a LinearLayoutCompat, and getRoot returns that
     * type.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Binding for {@code primaryButton}
     */
    @NonNull
    public final MaterialButton primaryButton;

    /**
     * Binding for {@code secondaryButton}
     */
    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Binding for {@code iconOne}
     */
    @Nullable
    public final AppCompatImageView iconOne;

    /**
     * Binding for {@code iconTwo}
     */
    @Nullable
    public final AppCompatImageView iconTwo;

    /**
     * Binding for {@code iconThree}
     */
    @NonNull
    public final AppCompatImageView iconThree;

    /**
     * Binding for {@code titleText}
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Binding for {@code subtitleText}
     */
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Binding for {@code iconFour}
     */
    @NonNull
    public final AppCompatImageView iconFour;

    /**
     * Binding for {@code guidelineStart}
     */
    @NonNull
    public final Guideline guidelineStart;

    /**
     * Binding for {@code guidelineEnd}
     */
    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Binding for {@code composeView}
     */
    @NonNull
    public final ComposeView composeView;

    /**
     * Binding for {@code actionRow}
     */
    @NonNull
    public final ToolbarBinding2 actionRow;

    /**
     * Binding for {@code captionText}
     */
    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Binding for {@code footerText}
     */
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * iconOne and iconTwo are the only arguments allowed to be null; every other view has passed a
     * null check in bind. actionRow arrives as a ToolbarBinding2, not a raw view.
     */
    private ActionPanelBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @Nullable AppCompatImageView iconOne, @Nullable AppCompatImageView iconTwo,
            @NonNull AppCompatImageView iconThree, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView iconFour,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull ComposeView composeView, @NonNull ToolbarBinding2 actionRow,
            @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconFour = iconFour;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.composeView = composeView;
        this.actionRow = actionRow;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Bind a view and create an instance of the binding.
     *
     * @param view View to bind
     * @return A new instance of {@link ActionPanelBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ActionPanelBinding bind(@NonNull View view) {
       int id$;
       // Required children are checked in this order. The first one missing is named in the
       // exception, and nothing after it is looked up.
       MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.primary_button) ;
       if (primaryButton != null) {
           MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.secondary_button) ;
           if (secondaryButton != null) {
               // each optional icon is looked up by its own id
               AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_one) ;
               AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_two) ;
               // iconOne and iconTwo are never null-checked, so an absent view leaves the field
               // null instead of throwing. Callers must check them before use.
               AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_three) ;
               if (iconThree != null) {
                   AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.titleText) ;
                   if (titleText != null) {
                       AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.subtitleText) ;
                       if (subtitleText != null) {
                           AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_four) ;
                           if (iconFour != null) {
                               // The guidelines are found under a LinearLayoutCompat root. This
                               // works because findChildViewById searches all descendants, not
                               // just direct children.
                               Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineStart) ;
                               if (guidelineStart != null) {
                                   Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineEnd) ;
                                   if (guidelineEnd != null) {
                                       ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.composeView) ;
                                       if (composeView != null) {
                                           // Kept as a plain View; the null check only proves the
                                           // view is present before it is handed to
                                           // ToolbarBinding2.bind.
                                           final View actionRow = ViewBindings.findChildViewById(view, R.id.action_row);
                                           if (actionRow != null) {
                                               // The nested layout is bound before captionText and
                                               // footerText are checked, so any exception from it
                                               // is raised first.
                                               ToolbarBinding2 actionRowBinding = ToolbarBinding2.bind(actionRow);
                                                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.caption_text) ;
                                                if (captionText != null) {
                                                     AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.footer_text) ;
                                                     if (footerText != null) {
                                                         // Throws ClassCastException if the root is not a
                                                         // LinearLayoutCompat.
                                                         LinearLayoutCompat rootView = (LinearLayoutCompat) view;
                                                         return new ActionPanelBinding(rootView, primaryButton, secondaryButton, iconOne, iconTwo, iconThree, titleText, subtitleText, iconFour, guidelineStart, guidelineEnd, composeView, actionRowBinding, captionText, footerText);
                                                     } else {
                                                         id$ = R.id.footer_text;
                                                     }
                                                 } else {
                                                    id$ = R.id.caption_text;
                                                 }
                                           } else {
                                               id$ = R.id.action_row;
                                           }
                                       } else {
                                           id$ = R.id.composeView;
                                       }
                                   } else {
                                       id$ = R.id.guidelineEnd;
                                   }
                               } else {
                                   id$ = R.id.guidelineStart;
                               }
                           } else {
                               id$ = R.id.icon_four;
                           }
                       } else {
                           id$ = R.id.subtitleText;
                       }
                   } else {
                       id$ = R.id.titleText;
                   }
               } else {
                   id$ = R.id.icon_three;
               }
           } else {
               id$ = R.id.secondary_button;
           }
       } else {
           id$ = R.id.primary_button;
       }
       // getResourceName throws Resources.NotFoundException for an unknown id, which then replaces
       // the NullPointerException.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link ActionPanelBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null container, layout_ attributes on the root element get no parent to build
        // layout params from.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link ActionPanelBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ActionPanelBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflated against the container for its layout params but not attached; addView below
        // needs a non-null container when attachToRoot is true.
        View inflaterRoot = inflater.inflate(R.layout.action_panel, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
