/*
 * Shared base for the payment-method adapters. As a BrandLogoLoader listener, it turns a finished
 * logo load into notifyItemChanged calls for the matching rows, so each subclass bind runs again
 * and can show the bitmap.
 */
package app.checkout.ui2;

import com.zentero.mobile.connect.checkout.dialog.PaymentMethodAdapter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoLoader;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

/**
 * Holds the PaymentMethod array in the inherited field items, which subclasses index by adapter
 * position.
 */
abstract class BasePaymentMethodAdapter extends PaymentMethodAdapter
    implements BrandLogoLoader.Listener
{
    public BasePaymentMethodAdapter(PaymentMethod methods[], PaymentMethodAdapter.OnItemClickListener listener)
    {
        super(methods, listener);
    }

    @Override
    public void onLogoLoaded(String brand)
    {
        PaymentMethod[] methods = (PaymentMethod[])items;
        for(int position = 0; position < methods.length; position++)
        {
            // Every row with that brand is refreshed, not just the first match.
            if(methods[position].getBrand().equals(brand))
            {
                notifyItemChanged(position);
            }
        }

    }
}
