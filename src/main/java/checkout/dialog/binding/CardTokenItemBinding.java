package checkout.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binds a saved payment method row: its logo (or placeholder) and its description, plain or highlighted.
 */
public final class CardTokenItemBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView logo;

  @NonNull public final View placeholder;

  @NonNull public final TextView description;

  @NonNull public final TextView highlightedDescription;

  private CardTokenItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView logo,
      @NonNull View placeholder,
      @NonNull TextView description,
      @NonNull TextView highlightedDescription) {
    this.rootView = rootView;
    this.logo = logo;
    this.placeholder = placeholder;
    this.description = description;
    this.highlightedDescription = highlightedDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTokenItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_card_token_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTokenItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.highlightedDescription;
      TextView highlightedDescription = ViewBindings.findChildViewById(rootView, id);
      if (highlightedDescription == null) {
        break missingId;
      }

      return new CardTokenItemBinding((LinearLayout) rootView, logo, placeholder, description, highlightedDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
