package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

public final class ItemServiceFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgServiceFilter;

  @NonNull
  public final ConstraintLayout layoutServiceFilter;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView labelOffer;

  @NonNull
  public final TextView txtFare;

  @NonNull
  public final TextView txtOldFare;

  @NonNull
  public final TextView txtBenefit;

  @NonNull
  public final TextView txtEta;

  @NonNull
  public final ImageView btnFareEstimate;

  @NonNull
  public final ImageView imgNegativeSurgeBanner;

  @NonNull
  public final ImageView imgNegativeSurgeFire;

  private ItemServiceFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgServiceFilter, @NonNull ConstraintLayout layoutServiceFilter, @NonNull TextView title, @NonNull TextView labelOffer, @NonNull TextView txtFare, @NonNull TextView txtOldFare, @NonNull TextView txtBenefit, @NonNull TextView txtEta, @NonNull ImageView btnFareEstimate, @NonNull ImageView imgNegativeSurgeBanner, @NonNull ImageView imgNegativeSurgeFire) {
    this.rootView = rootView;
    this.imgServiceFilter = imgServiceFilter;
    this.layoutServiceFilter = layoutServiceFilter;
    this.title = title;
    this.labelOffer = labelOffer;
    this.txtFare = txtFare;
    this.txtOldFare = txtOldFare;
    this.txtBenefit = txtBenefit;
    this.txtEta = txtEta;
    this.btnFareEstimate = btnFareEstimate;
    this.imgNegativeSurgeBanner = imgNegativeSurgeBanner;
    this.imgNegativeSurgeFire = imgNegativeSurgeFire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_service_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.img_service_filter;
      ImageView imgServiceFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgServiceFilter == null) {
        break missingId;
      }

      id = R.id.layoutServiceFilter;
      ConstraintLayout layoutServiceFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceFilter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.labelOffer;
      TextView labelOffer = ViewBindings.findChildViewById(rootView, id);
      if (labelOffer == null) {
        break missingId;
      }

      id = R.id.txtFare;
      TextView txtFare = ViewBindings.findChildViewById(rootView, id);
      if (txtFare == null) {
        break missingId;
      }

      id = R.id.txtOldFare;
      TextView txtOldFare = ViewBindings.findChildViewById(rootView, id);
      if (txtOldFare == null) {
        break missingId;
      }

      id = R.id.txtBenefit;
      TextView txtBenefit = ViewBindings.findChildViewById(rootView, id);
      if (txtBenefit == null) {
        break missingId;
      }

      id = R.id.txtEta;
      TextView txtEta = ViewBindings.findChildViewById(rootView, id);
      if (txtEta == null) {
        break missingId;
      }

      id = R.id.btnFareEstimate;
      ImageView btnFareEstimate = ViewBindings.findChildViewById(rootView, id);
      if (btnFareEstimate == null) {
        break missingId;
      }

      id = R.id.imgNegativeSurgeBanner;
      ImageView imgNegativeSurgeBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgNegativeSurgeBanner == null) {
        break missingId;
      }

      id = R.id.imgNegativeSurgeFire;
      ImageView imgNegativeSurgeFire = ViewBindings.findChildViewById(rootView, id);
      if (imgNegativeSurgeFire == null) {
        break missingId;
      }

      return new ItemServiceFilterBinding((LinearLayout) rootView, imgServiceFilter, layoutServiceFilter, title, labelOffer, txtFare, txtOldFare, txtBenefit, txtEta, btnFareEstimate, imgNegativeSurgeBanner, imgNegativeSurgeFire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
