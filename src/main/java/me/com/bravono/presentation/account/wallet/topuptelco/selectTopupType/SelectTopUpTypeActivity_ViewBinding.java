/*
 * Binds the selection screen's view fields: the constructor looks up each view by id under the
 * given root, checks its type and assigns it to the activity's field. unbind sets those fields
 * back to null and can run only once, because the stored target is cleared on the first call.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class SelectTopUpTypeActivity_ViewBinding implements Unbinder {
  private SelectTopUpTypeActivity target;

  public SelectTopUpTypeActivity_ViewBinding(SelectTopUpTypeActivity target) {
    // Uses the window's decor view as the root, so every id in the content layout can be found; it
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTopUpTypeActivity_ViewBinding(SelectTopUpTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // field description is used in that error message.
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_country_code, "field 'txtCountryCode'", TextView.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", AppCompatEditText.class);
    target.txtNumberError = Utils.findRequiredViewAsType(source, R.id.txt_number_error, "field 'txtNumberError'", TextView.class);
    target.txtNumberInfo = Utils.findRequiredViewAsType(source, R.id.txt_number_info, "field 'txtNumberInfo'", TextView.class);
    target.rvTopupType = Utils.findRequiredViewAsType(source, R.id.rv_topup_type, "field 'rvTopupType'", RecyclerView.class);
    target.sprAmount = Utils.findRequiredViewAsType(source, R.id.spr_amount, "field 'sprAmount'", Spinner.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    SelectTopUpTypeActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.txtCountryCode = null;
    target.edtMobileNumber = null;
    target.txtNumberError = null;
    target.txtNumberInfo = null;
    target.rvTopupType = null;
    target.sprAmount = null;
    target.btnNext = null;
  }
}
