package app.checkout.ui2;

import checkout.dialog.binding.PaymentMethodListItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentero.mobile.connect.checkout.dialog.I;
import com.zentero.mobile.connect.checkout.dialog.z1_2;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

import java.util.Optional;

/**
 * Shows each payment method as a logo beside its name, using b() as the name.
 */
class PaymentMethodListAdapter extends BasePaymentMethodAdapter
{
    public PaymentMethodListAdapter(PaymentMethod apaymentmethod[], I.a_2 alistener)
    {
        super(apaymentmethod, alistener);
    }

    public void bindTextItem(I.b viewholder, int j)
    {
        PaymentMethod paymentmethod = ((PaymentMethod[])d)[j];
        // A null bitmap leaves the placeholder visible; otherwise it is hidden with 8 (View.GONE).
        Optional.ofNullable(z1_2.m(viewholder.a.getContext()).l(paymentmethod.a())).ifPresent(bitmap -> {
            ((PaymentMethodListItemBinding)viewholder.T()).logo.setImageBitmap(bitmap);
            ((PaymentMethodListItemBinding)viewholder.T()).placeholder.setVisibility(8);
        });
        ((PaymentMethodListItemBinding)viewholder.T()).name.setText(paymentmethod.b());
        // Uses the same b() text as the name, so screen readers announce what is shown.
        viewholder.a.setContentDescription(paymentmethod.b());
    }

    @Override
    protected PaymentMethodListItemBinding I(ViewGroup viewgroup)
    {
        // attachToRoot is false; RecyclerView attaches item views on its own.
        return PaymentMethodListItemBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
    }

    @Override
    public void v(RecyclerView.D_2 d_2, int j)
    {
        bindTextItem((I.b)d_2, j);
    }
}
