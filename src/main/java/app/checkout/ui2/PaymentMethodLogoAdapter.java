/*
 * Shows payment methods as logo-only cells. createBinding inflates the logo item layout, and
 * onBindViewHolder sends each holder to bindLogoItem. bindLogoItem fetches the method at that
 * position and copies its brand's logo into the cell. No text or content description is set here.
 */
package app.checkout.ui2;

import checkout.dialog.binding.PaymentMethodLogoItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentero.mobile.connect.checkout.dialog.PaymentMethodAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoLoader;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

import java.util.Optional;

class PaymentMethodLogoAdapter extends BasePaymentMethodAdapter
{
    public PaymentMethodLogoAdapter(PaymentMethod methods[], PaymentMethodAdapter.OnItemClickListener listener)
    {
        super(methods, listener);
    }

    /**
     * This runs again after a logo loads, because the base class's onLogoLoaded calls
     * notifyItemChanged for matching rows.
     */
    public void bindLogoItem(PaymentMethodAdapter.ViewHolder viewholder, int position)
    {
        // position must lie within items, or the array access throws
        // ArrayIndexOutOfBoundsException.
        PaymentMethod paymentmethod = ((PaymentMethod[])items)[position];
        // When getLogo() yields null, the inflated placeholder stays; otherwise the bitmap is shown and
        // the placeholder is hidden.
        Optional.ofNullable(BrandLogoLoader.getInstance(viewholder.itemView.getContext()).getLogo(paymentmethod.getBrand())).ifPresent(bitmap -> {
            ((PaymentMethodLogoItemBinding)viewholder.getBinding()).logo.setImageBitmap(bitmap);
            ((PaymentMethodLogoItemBinding)viewholder.getBinding()).placeholder.setVisibility(View.GONE);
        });
    }

    @Override
    protected PaymentMethodLogoItemBinding createBinding(ViewGroup viewgroup)
    {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return PaymentMethodLogoItemBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The holder must be a PaymentMethodAdapter.ViewHolder, or the cast throws ClassCastException.
        bindLogoItem((PaymentMethodAdapter.ViewHolder)holder, position);
    }
}
