package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import me.com.bravono.R;

/**
 * Binding for layout layout_submit_contact_us_bottom_sheet.
 */
public abstract class SubmitContactUsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextView tvPwOverview;

  @NonNull
  public final TextView tvTitle;

  protected SubmitContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnOk, TextView tvPwOverview, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvPwOverview = tvPwOverview;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SubmitContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SubmitContactUsBinding>inflateInternal(inflater, R.layout.layout_submit_contact_us_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubmitContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SubmitContactUsBinding>inflateInternal(inflater, R.layout.layout_submit_contact_us_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SubmitContactUsBinding bind(@NonNull View view) {
    return (SubmitContactUsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_submit_contact_us_bottom_sheet);
  }
}
