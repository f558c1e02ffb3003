/*
 * Connects NotificationActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor finds each view by id, assigns the fields and sets
 * listeners that call onMoreDetailClick and onOkClick. The two clicked views are kept so unbind
 * can remove their listeners, after which the target's view fields are null.
 */
package me.com.bravono.presentation.shared.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View moreDetailView;

  private View okView;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // When an id is missing, findRequiredView throws an exception naming the field instead of
    // leaving a null field.
    target.mNotificationMessageView = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'mNotificationMessageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_more_detail, "field 'mMoreDetailView' and method 'onMoreDetailClick'");
    target.mMoreDetailView = Utils.castView(view, R.id.notification_more_detail, "field 'mMoreDetailView'", TextView.class);
    moreDetailView = view;
    // Debouncing drops a click that comes too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreDetailClick();
      }
    });
    target.mDividerView = Utils.findRequiredView(source, R.id.divider, "field 'mDividerView'");
    view = Utils.findRequiredView(source, R.id.bt_oK, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationMessageView = null;
    target.mMoreDetailView = null;
    target.mDividerView = null;

    moreDetailView.setOnClickListener(null);
    moreDetailView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
