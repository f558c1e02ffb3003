package app.checkout.ui2;

import checkout.dialog.binding.PaymentMethodListItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentero.mobile.connect.checkout.dialog.PaymentMethodAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoLoader;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

import java.util.Optional;

/**
 * Shows each payment method as a logo beside its name, using getLabel() as the name.
 */
class PaymentMethodListAdapter extends BasePaymentMethodAdapter
{
    public PaymentMethodListAdapter(PaymentMethod methods[], PaymentMethodAdapter.OnItemClickListener listener)
    {
        super(methods, listener);
    }

    public void bindTextItem(PaymentMethodAdapter.ViewHolder viewholder, int position)
    {
        PaymentMethod paymentmethod = ((PaymentMethod[])items)[position];
        // A null bitmap leaves the placeholder visible; otherwise it is hidden.
        Optional.ofNullable(BrandLogoLoader.getInstance(viewholder.itemView.getContext()).getLogo(paymentmethod.getBrand())).ifPresent(bitmap -> {
            ((PaymentMethodListItemBinding)viewholder.getBinding()).logo.setImageBitmap(bitmap);
            ((PaymentMethodListItemBinding)viewholder.getBinding()).placeholder.setVisibility(View.GONE);
        });
        ((PaymentMethodListItemBinding)viewholder.getBinding()).name.setText(paymentmethod.getLabel());
        // Uses the same getLabel() text as the name, so screen readers announce what is shown.
        viewholder.itemView.setContentDescription(paymentmethod.getLabel());
    }

    @Override
    protected PaymentMethodListItemBinding createBinding(ViewGroup viewgroup)
    {
        // attachToRoot is false; RecyclerView attaches item views on its own.
        return PaymentMethodListItemBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindTextItem((PaymentMethodAdapter.ViewHolder)holder, position);
    }
}
