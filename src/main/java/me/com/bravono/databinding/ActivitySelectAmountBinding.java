package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

public final class ActivitySelectAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddMoneyNext;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final RecyclerView rvTopUpInfoList;

  private ActivitySelectAmountBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddMoneyNext, @NonNull EditText etCardNumber, @NonNull RecyclerView rvTopUpInfoList) {
    this.rootView = rootView;
    this.btnAddMoneyNext = btnAddMoneyNext;
    this.etCardNumber = etCardNumber;
    this.rvTopUpInfoList = rvTopUpInfoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAmountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnAddMoneyNext;
      Button btnAddMoneyNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoneyNext == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.rvTopUpInfoList;
      RecyclerView rvTopUpInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvTopUpInfoList == null) {
        break missingId;
      }

      return new ActivitySelectAmountBinding((LinearLayout) rootView, btnAddMoneyNext, etCardNumber, rvTopUpInfoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
