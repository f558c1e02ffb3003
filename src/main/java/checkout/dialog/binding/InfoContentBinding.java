package checkout.dialog.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binds the info screen's content block: its message and two buttons.
 */
public final class InfoContentBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView messageText;

  @NonNull public final Button actionButton;

  @NonNull public final Button secondaryButton;

  private InfoContentBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView messageText,
      @NonNull Button actionButton,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new InfoContentBinding((LinearLayout) rootView, messageText, actionButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
