package app.checkout.ui2;

import com.zentero.mobile.connect.checkout.dialog.I;
import com.zentero.mobile.connect.checkout.dialog.z1_2;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

/**
 * Holds the PaymentMethod array in the inherited field d, which subclasses index by adapter
 * position.
 */
abstract class BasePaymentMethodAdapter extends I
    implements z1_2.b
{
    public BasePaymentMethodAdapter(PaymentMethod apaymentmethod[], I.a_2 alistener)
    {
        super(apaymentmethod, alistener);
    }

    @Override
    public void U0(String s)
    {
        PaymentMethod[] methods = (PaymentMethod[])d;
        for(int j = 0; j < methods.length; j++)
        {
            if(methods[j].a().equals(s))
            {
                l(j);
                return;
            }
        }

    }
}
