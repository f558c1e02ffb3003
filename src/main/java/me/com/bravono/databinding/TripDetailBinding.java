/*
 * Declares the typed fields for a large data-binding layout that mixes ConstraintLayouts, linear
 * panels, Compose hosts, a RecyclerView, text views, a rolling text view and an included summary
 * binding. The class is abstract and only stores what its constructor receives. A subclass, such
 * as the landscape variant, maps the inflated views and passes them in. Every static bind and
 * inflate overload reaches ViewDataBinding's bind or inflateInternal with the same layout resource
 * and casts the result back to this type.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.rollingtextview.RollingTextView;

public abstract class TripDetailBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TripSummaryBinding includedToolbar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ComposeView composeHeader;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ComposeView composeFooter;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final ComposeView composeBanner;

    @NonNull
    public final ComposeView composeCard;

    @NonNull
    public final View spacerTop;

    @NonNull
    public final View spacerBottom;

    @NonNull
    public final AppCompatTextView labelOne;

    @NonNull
    public final AppCompatTextView labelTwo;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatTextView labelFour;

    @NonNull
    public final AppCompatTextView labelFive;

    @NonNull
    public final AppCompatTextView labelSix;

    @NonNull
    public final AppCompatTextView labelSeven;

    @NonNull
    public final EmojiTextView emojiText;

    @NonNull
    public final RollingTextView rollingText;

    /**
     * Argument order matters because subclasses pass views by position. Many parameters share a
     * type: eight AppCompatTextViews, four ComposeViews and four plain Views. A swapped argument
     * therefore still compiles but binds the wrong view.
     */
    protected TripDetailBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        Barrier barrier,
        TripSummaryBinding includedToolbar,
        ConstraintLayout rootLayout,
        ComposeView composeHeader,
        ImageView imageIcon,
        LinearLayout leftPanel,
        LinearLayout rightPanel,
        AppCompatTextView titleText,
        ConstraintLayout contentLayout,
        ComposeView composeFooter,
        View dividerTop,
        View dividerBottom,
        FrameLayout frameContainer,
        RecyclerView recyclerList,
        ComposeView composeBanner,
        ComposeView composeCard,
        View spacerTop,
        View spacerBottom,
        AppCompatTextView labelOne,
        AppCompatTextView labelTwo,
        AppCompatTextView labelThree,
        AppCompatTextView labelFour,
        AppCompatTextView labelFive,
        AppCompatTextView labelSix,
        AppCompatTextView labelSeven,
        EmojiTextView emojiText,
        RollingTextView rollingText
    ) {
        // localFieldCount goes to ViewDataBinding, which uses it to size the slots for observed
        // fields; the landscape subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.includedToolbar = includedToolbar;
        this.rootLayout = rootLayout;
        this.composeHeader = composeHeader;
        this.imageIcon = imageIcon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.composeFooter = composeFooter;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.frameContainer = frameContainer;
        this.recyclerList = recyclerList;
        this.composeBanner = composeBanner;
        this.composeCard = composeCard;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.emojiText = emojiText;
        this.rollingText = rollingText;
    }

    /**
     * Binds a view that is already inflated, with the app's default component.
     */
    public static TripDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TripDetailBinding bind(@NonNull View view, Object bindingComponent) {
        // The layout resource here must match the one in both inflateInternal calls below, so that
        // binding and inflating resolve to the same layout.
        return (TripDetailBinding) bind(bindingComponent, view, 2131558518);
    }

    @NonNull
    public static TripDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TripDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent and the attach flag are forwarded unchanged; only the component is filled in
        // with the default.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TripDetailBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent,
        Object bindingComponent
    ) {
        return (TripDetailBinding) inflateInternal(inflater, 2131558518, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TripDetailBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Equivalent to the four-argument form with a null parent and no attachment, so the caller
        // adds getRoot() to a hierarchy itself.
        return (TripDetailBinding) inflateInternal(inflater, 2131558518, null, false, bindingComponent);
    }
}
