package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Generated view binding for layout resource {@code detail_card2}.
 */
public final class DetailCardBinding2 implements ViewBinding {
    /**
     * The root is a RelativeLayout, and getRoot returns it with that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Binding for {@code firstImage}
     */
    @NonNull
    public final ImageView firstImage;

    /**
     * Binding for {@code secondImage}
     */
    @NonNull
    public final ImageView secondImage;

    /**
     * Binding for {@code firstText}
     */
    @NonNull
    public final TextView firstText;

    /**
     * Binding for {@code secondText}
     */
    @NonNull
    public final TextView secondText;

    /**
     * Private, so every argument has passed the null checks in bind.
     */
    private DetailCardBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Bind a view and create an instance of the binding.
     *
     * @param view View to bind
     * @return A new instance of {@link DetailCardBinding2} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static DetailCardBinding2 bind(@NonNull View view) {
       int id$;
       // Checked in the order first_image, second_image, first_text, second_text. The exception
       // names the first id missing, and later ids are not looked up. The layout ids are
       // snake_case while the fields are camelCase.
       ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, R.id.first_image) ;
       if (firstImage != null) {
           ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, R.id.second_image) ;
           if (secondImage != null) {
               TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.first_text) ;
               if (firstText != null) {
                   TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.second_text) ;
                   if (secondText != null) {
                       // Throws ClassCastException if the root of the bound view is not a
                       // RelativeLayout.
                       return new DetailCardBinding2((RelativeLayout) view, firstImage, secondImage, firstText
                               , secondText) ;
                   } else {
                       id$ = R.id.second_text;
                   }
               } else {
                   id$ = R.id.first_text;
               }
           } else {
               id$ = R.id.second_image;
           }
       } else {
           id$ = R.id.first_image;
       }
       // getResourceName throws Resources.NotFoundException for an id it cannot resolve, which
       // replaces the NullPointerException.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link DetailCardBinding2} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static DetailCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link DetailCardBinding2} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static DetailCardBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // The layout is detail_card2, its own, apart from DetailCardBinding's detail_card. The container
        // supplies layout params only, and addView needs it to be non-null when attachToRoot is
        // true.
        View inflaterRoot = inflater.inflate(R.layout.detail_card2, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
