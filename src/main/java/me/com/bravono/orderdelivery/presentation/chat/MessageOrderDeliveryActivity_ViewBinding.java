/*
 * Connects the activity's annotated fields and handlers to the layout for ButterKnife, which uses
 * this class when the activity calls ButterKnife.bind in onCreate. The constructor looks up each
 * required view by id, stores it into the activity's field, and attaches click listeners or a text
 * watcher that call the matching activity method. The views that carry listeners are kept in
 * fields here so unbind can detach them and clear every reference to the activity's views.
 */
package me.com.bravono.orderdelivery.presentation.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class MessageOrderDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second unbind throw.
   */
  private MessageOrderDeliveryActivity target;

  /**
   * Views with listeners are kept so unbind can remove the listeners from them.
   */
  private View rootViewClick;

  private TextWatcher messageWatcher;

  private View messageView;

  private View sendClick;

  private View attachClick;

  private View phoneClick;

  private View closeClick;

  /**
   * Uses the window's decor view as the root to search, covering the whole activity layout.
   */
  @UiThread
  public MessageOrderDeliveryActivity_ViewBinding(MessageOrderDeliveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageOrderDeliveryActivity_ViewBinding(final MessageOrderDeliveryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.rl_root_view, "field 'mRootView' and method 'hideKeyboard'");
    target.mRootView = Utils.castView(view, R.id.rl_root_view, "field 'mRootView'", RelativeLayout.class);
    rootViewClick = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so rapid taps run the handler once.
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
    messageView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onMessageTextChange.
    messageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onMessageTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(messageWatcher);
    view = Utils.findRequiredView(source, R.id.ib_send_message_button, "field 'mSendMessageButton' and method 'sendMessage'");
    target.mSendMessageButton = Utils.castView(view, R.id.ib_send_message_button, "field 'mSendMessageButton'", ImageButton.class);
    sendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attach_image, "field 'ivAttachImage' and method 'onAttachImageClicked'");
    target.ivAttachImage = Utils.castView(view, R.id.iv_attach_image, "field 'ivAttachImage'", ImageView.class);
    attachClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachImageClicked(p0);
      }
    });
    // The phone and close views have only click methods, so no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_phone_button, "method 'callDriver'");
    phoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_button, "method 'close'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageOrderDeliveryActivity target = this.target;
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
    target.ivAttachImage = null;

    rootViewClick.setOnClickListener(null);
    rootViewClick = null;
    ((TextView) messageView).removeTextChangedListener(messageWatcher);
    messageWatcher = null;
    messageView = null;
    sendClick.setOnClickListener(null);
    sendClick = null;
    attachClick.setOnClickListener(null);
    attachClick = null;
    phoneClick.setOnClickListener(null);
    phoneClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
  }
}
