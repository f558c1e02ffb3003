package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import me.com.bravono.R;

/**
 * Binding for layout bottom_sheet_image_size_action.
 */
public abstract class ImageCompressBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNoThanks;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final ImageView closeSheet;

  protected ImageCompressBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnNoThanks, MaterialButton btnYes, ImageView closeSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNoThanks = btnNoThanks;
    this.btnYes = btnYes;
    this.closeSheet = closeSheet;
  }

  @NonNull
  public static ImageCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ImageCompressBinding>inflateInternal(inflater, R.layout.bottom_sheet_image_size_action, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageCompressBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ImageCompressBinding>inflateInternal(inflater, R.layout.bottom_sheet_image_size_action, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ImageCompressBinding bind(@NonNull View view) {
    return (ImageCompressBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bottom_sheet_image_size_action);
  }
}
