package app.checkout.ui2;

import checkout.dialog.binding.CardTokenItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentero.mobile.connect.checkout.dialog.I;
import com.zentero.mobile.connect.checkout.dialog.e2_2;
import com.zentero.mobile.connect.checkout.dialog.z1_2;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;
import com.zentero.mobile.connect.payment.card.CardPaymentParams;
import com.zentero.mobile.connect.payment.token.Token;

import java.util.Optional;

import app.checkout.resources.Strings;

/**
 * Shows methods with an optional token, described by the token's details when present.
 */
class CardTokenAdapter extends BasePaymentMethodAdapter
{
    public CardTokenAdapter(PaymentMethod apaymentmethod[], I.a_2 alistener)
    {
        super(apaymentmethod, alistener);
    }

    private String buildDescription(Context context, PaymentMethod paymentmethod)
    {
        // The format string must accept one argument, which is filled with b().
        return String.format(context.getString(Strings.paymentMethodContentDescription), new Object[] {
            paymentmethod.b()
        });
    }

    private boolean isCardToken(Token token)
    {
        // Any null along the way (token or f()) gives false, as does y() returning false.
        return ((Boolean)Optional.ofNullable(token).map(Token::f).map(card -> CardPaymentParams.y(card.b(), card.c())).orElse(Boolean.FALSE)).booleanValue();
    }

    @Override
    public void v(RecyclerView.D_2 d_2, int j)
    {
        bindItem((I.b)d_2, j);
    }

    public void bindItem(I.b viewholder, int j)
    {
        PaymentMethod paymentmethod = ((PaymentMethod[])d)[j];
        Context context = viewholder.a.getContext();
        Optional.ofNullable(z1_2.m(context).l(paymentmethod.a())).ifPresent(bitmap -> {
            ((CardTokenItemBinding)viewholder.T()).logo.setImageBitmap(bitmap);
            ((CardTokenItemBinding)viewholder.T()).placeholder.setVisibility(8);
        });
        // Both description views are set on every bind, so exactly one is visible (0 shows, 8
        // hides). A recycled view never keeps the previous item's state.
        String s = describeMethod(paymentmethod);
        if(isCardToken(paymentmethod.c()))
        {
            ((CardTokenItemBinding)viewholder.T()).highlightedDescription.setText(s);
            ((CardTokenItemBinding)viewholder.T()).highlightedDescription.setVisibility(0);
            ((CardTokenItemBinding)viewholder.T()).description.setVisibility(8);
        } else
        {
            ((CardTokenItemBinding)viewholder.T()).description.setText(s);
            ((CardTokenItemBinding)viewholder.T()).description.setVisibility(0);
            ((CardTokenItemBinding)viewholder.T()).highlightedDescription.setVisibility(8);
        }
        // The screen-reader text comes from b() through the format, not from the visible
        // description.
        viewholder.a.setContentDescription(buildDescription(context, paymentmethod));
    }

    @Override
    protected CardTokenItemBinding I(ViewGroup viewgroup)
    {
        return CardTokenItemBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
    }

    private String describeMethod(PaymentMethod paymentmethod)
    {
        // With no token, the description is b().
        return (String)Optional.ofNullable(paymentmethod.c()).map(token -> describeToken(paymentmethod, token)).orElse(paymentmethod.b());
    }

    private static String describeToken(PaymentMethod paymentmethod, Token token)
    {
        // Fields are tried in order f(), c(), i(), and the first non-null wins. For example, a
        // token with both f() and c() is described from f(). If all are null, b() is used.
        if(token.f() != null)
            return e2_2.j(token.f().g()) + " " + e2_2.g(token.f());
        if(token.c() != null)
            return e2_2.l(token.c().c());
        if(token.i() != null)
            return e2_2.k(token.i().b());
        return paymentmethod.b();
    }

}
