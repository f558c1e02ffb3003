/*
 * Connects AboutActivity's two link buttons and version text to its layout and makes button clicks
 * call loadTermsLicense and loadPrivacyPolicy. Every lookup is required, so a missing id or wrong
 * view type fails in the constructor. The two buttons are also stored here so unbind can take
 * their listeners off, and unbind throws if called twice.
 */
package me.com.bravono.presentation.menu.about;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View termsLicenseView;

  private View privacyPolicyView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the decor view, so the layout must be set first; AboutActivity binds right
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mLicenseCardView field and the click handler, so the view is
    // found once and cast to Button.
    view = Utils.findRequiredView(source, R.id.about_terms_license, "field 'mLicenseCardView' and method 'loadTermsLicense'");
    target.mLicenseCardView = Utils.castView(view, R.id.about_terms_license, "field 'mLicenseCardView'", Button.class);
    termsLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadTermsLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'mPrivacyCardView' and method 'loadPrivacyPolicy'");
    target.mPrivacyCardView = Utils.castView(view, R.id.about_privacy_policy, "field 'mPrivacyCardView'", Button.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadPrivacyPolicy();
      }
    });
    target.mAppVersionView = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'mAppVersionView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicenseCardView = null;
    target.mPrivacyCardView = null;
    target.mAppVersionView = null;

    // Detaching the listeners removes their captured reference to the activity.
    termsLicenseView.setOnClickListener(null);
    termsLicenseView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
