/*
 * Binds a CardView-rooted layout to two Buttons and two TextViews so callers can reach them as
 * fields. The inflate overloads inflate the layout and delegate to bind. bind finds each child by
 * id in a fixed order and constructs the binding only when all four exist.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class CardDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private CardDialogBinding(@NonNull CardView rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Attachment happens only in the
    // addView step below, and only if attachToParent is true.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id then holds the id of the missing view.
    // For example, if button_positive is found but button_negative is not, the exception names
    // button_negative. The two text views are checked by their numeric ids in the same way.
    missingId: {
      id = R.id.button_positive;
      Button button1 = ViewBindings.findChildViewById(rootView, R.id.button_positive);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_negative;
      Button button2 = ViewBindings.findChildViewById(rootView, R.id.button_negative);
      if (button2 == null) {
        break missingId;
      }

      id = 2131363159;
      TextView textView = ViewBindings.findChildViewById(rootView, 2131363159);
      if (textView == null) {
        break missingId;
      }

      id = 2131363164;
      TextView textView2 = ViewBindings.findChildViewById(rootView, 2131363164);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a CardView; any other type makes this cast throw ClassCastException.
      return new CardDialogBinding((CardView) rootView, button1, button2, textView, textView2);
    }
    // The message carries the resource name of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
