package app.checkout.ui2;

import checkout.dialog.binding.PaymentMethodLogoItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentero.mobile.connect.checkout.dialog.I;
import com.zentero.mobile.connect.checkout.dialog.z1_2;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

import java.util.Optional;

/**
 * Shows payment methods as logos only; subclasses differ in how an item is bound.
 */
class PaymentMethodLogoAdapter extends BasePaymentMethodAdapter
{
    public PaymentMethodLogoAdapter(PaymentMethod apaymentmethod[], I.a_2 alistener)
    {
        super(apaymentmethod, alistener);
    }

    public void bindLogoItem(I.b viewholder, int j)
    {
        PaymentMethod paymentmethod = ((PaymentMethod[])d)[j];
        // When l() yields null, the inflated placeholder stays; otherwise the bitmap is shown and
        // the placeholder is hidden (8 is View.GONE).
        Optional.ofNullable(z1_2.m(viewholder.a.getContext()).l(paymentmethod.a())).ifPresent(bitmap -> {
            ((PaymentMethodLogoItemBinding)viewholder.T()).logo.setImageBitmap(bitmap);
            ((PaymentMethodLogoItemBinding)viewholder.T()).placeholder.setVisibility(8);
        });
    }

    @Override
    protected PaymentMethodLogoItemBinding I(ViewGroup viewgroup)
    {
        // attachToRoot is false because RecyclerView adds item views itself.
        return PaymentMethodLogoItemBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
    }

    @Override
    public void v(RecyclerView.D_2 d_2, int j)
    {
        // The holder must be an I.b, or the cast throws ClassCastException.
        bindLogoItem((I.b)d_2, j);
    }
}
