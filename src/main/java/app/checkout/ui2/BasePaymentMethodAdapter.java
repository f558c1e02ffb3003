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
    public BasePaymentMethodAdapter(PaymentMethod apaymentmethod[], PaymentMethodAdapter.OnItemClickListener alistener)
    {
        super(apaymentmethod, alistener);
    }

    @Override
    public void onLogoLoaded(String s)
    {
        PaymentMethod[] methods = (PaymentMethod[])items;
        for(int j = 0; j < methods.length; j++)
        {
            if(methods[j].getBrand().equals(s))
            {
                notifyItemChanged(j);
            }
        }

    }
}
