/*
 * Connects MessageActivity's annotated fields and handlers to the layout. The constructor looks up
 * each view by id under the given root, casts it into the activity's field, and attaches a click
 * listener or text watcher that calls the matching activity method. Views that receive listeners
 * are also kept in private fields, so unbind can detach every listener and null every field,
 * leaving the activity holding no views. The target field doubles as the bound flag, so unbind may
 * run only once.
 */
package me.com.bravono.presentation.ride.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View rootView;

  private TextWatcher messageTextWatcher;
  private View messageEditText;

  private View sendButton;

  private View phoneButton;

  private View closeButton;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Searches from the window's decor view, so the content view must already be set;
    // MessageActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from this
    // description in the error message.
    view = Utils.findRequiredView(source, R.id.rl_root_view, "field 'mRootView' and method 'hideKeyboard'");
    target.mRootView = Utils.castView(view, R.id.rl_root_view, "field 'mRootView'", RelativeLayout.class);
    rootView = view;
    // The debouncing listener drops repeat taps that arrive before it resets, so a quick double
    // tap calls hideKeyboard only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboard();
      }
    });
    target.mDriverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_driver_photo, "field 'mDriverPhoto'", ImageView.class);
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverName'", TextView.class);
    target.mMessagePlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_message_placeholder, "field 'mMessagePlaceholder'", LinearLayout.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mMessageList'", RecyclerView.class);
    target.mSuggestionList = Utils.findRequiredViewAsType(source, R.id.rv_suggestions, "field 'mSuggestionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_message, "field 'mMessage' and method 'onMessageTextChange'");
    target.mMessage = Utils.castView(view, R.id.et_message, "field 'mMessage'", EditText.class);
    // Kept so that unbind can remove the watcher from this same view.
    messageEditText = view;
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
    // declared on onMessageTextChange; the other two callbacks do nothing.
    messageTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onMessageTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(messageTextWatcher);
    view = Utils.findRequiredView(source, R.id.ib_send_message_button, "field 'mSendMessageButton' and method 'sendMessage'");
    target.mSendMessageButton = Utils.castView(view, R.id.ib_send_message_button, "field 'mSendMessageButton'", ImageButton.class);
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // The phone and close buttons have no field in the activity, so only the view is kept here,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_phone_button, "method 'callDriver'");
    phoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_button, "method 'close'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of working on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mDriverPhoto = null;
    target.mDriverName = null;
    target.mMessagePlaceholder = null;
    target.mMessageList = null;
    target.mSuggestionList = null;
    target.mMessage = null;
    target.mSendMessageButton = null;

    // Listeners are removed through the views kept here, because the activity's fields were nulled
    // above.
    rootView.setOnClickListener(null);
    rootView = null;

    ((TextView) messageEditText).removeTextChangedListener(messageTextWatcher);
    messageTextWatcher = null;
    messageEditText = null;

    sendButton.setOnClickListener(null);
    sendButton = null;

    phoneButton.setOnClickListener(null);
    phoneButton = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
