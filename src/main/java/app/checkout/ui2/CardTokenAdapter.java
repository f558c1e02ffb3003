package app.checkout.ui2;

import checkout.dialog.binding.CardTokenItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentero.mobile.connect.checkout.dialog.PaymentMethodAdapter;
import com.zentero.mobile.connect.checkout.dialog.CheckoutTextFormatter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoLoader;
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
    public CardTokenAdapter(PaymentMethod methods[], PaymentMethodAdapter.OnItemClickListener listener)
    {
        super(methods, listener);
    }

    private String buildDescription(Context context, PaymentMethod paymentmethod)
    {
        // The format string must accept one argument, which is filled with getLabel().
        return String.format(context.getString(Strings.paymentMethodContentDescription), new Object[] {
            paymentmethod.getLabel()
        });
    }

    private boolean hasExpiredCard(Token token)
    {
        // Any null along the way (token or getCard()) gives false, as does isExpired() returning
        // false.
        return Optional.ofNullable(token).map(Token::getCard).map(card -> CardPaymentParams.isExpired(card.getExpiryMonth(), card.getExpiryYear())).orElse(Boolean.FALSE).booleanValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((PaymentMethodAdapter.ViewHolder)holder, position);
    }

    public void bindItem(PaymentMethodAdapter.ViewHolder viewholder, int position)
    {
        PaymentMethod paymentmethod = ((PaymentMethod[])items)[position];
        Context context = viewholder.itemView.getContext();
        Optional.ofNullable(BrandLogoLoader.getInstance(context).getLogo(paymentmethod.getBrand())).ifPresent(bitmap -> {
            ((CardTokenItemBinding)viewholder.getBinding()).logo.setImageBitmap(bitmap);
            ((CardTokenItemBinding)viewholder.getBinding()).placeholder.setVisibility(View.GONE);
        });
        // Both description views are set on every bind, so exactly one is visible. A recycled view
        // never keeps the previous item's state.
        String description = describeMethod(paymentmethod);
        if(hasExpiredCard(paymentmethod.getToken()))
        {
            ((CardTokenItemBinding)viewholder.getBinding()).highlightedDescription.setText(description);
            ((CardTokenItemBinding)viewholder.getBinding()).highlightedDescription.setVisibility(View.VISIBLE);
            ((CardTokenItemBinding)viewholder.getBinding()).description.setVisibility(View.GONE);
        } else
        {
            ((CardTokenItemBinding)viewholder.getBinding()).description.setText(description);
            ((CardTokenItemBinding)viewholder.getBinding()).description.setVisibility(View.VISIBLE);
            ((CardTokenItemBinding)viewholder.getBinding()).highlightedDescription.setVisibility(View.GONE);
        }
        // The screen-reader text comes from getLabel() through the format, not from the visible
        // description.
        viewholder.itemView.setContentDescription(buildDescription(context, paymentmethod));
    }

    @Override
    protected CardTokenItemBinding createBinding(ViewGroup viewgroup)
    {
        return CardTokenItemBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
    }

    private String describeMethod(PaymentMethod paymentmethod)
    {
        // With no token, the description is getLabel().
        return Optional.ofNullable(paymentmethod.getToken()).map(token -> describeToken(paymentmethod, token)).orElse(paymentmethod.getLabel());
    }

    private static String describeToken(PaymentMethod paymentmethod, Token token)
    {
        // Fields are tried in order getCard(), getBankAccount(), getVirtualAccount(), and the first
        // non-null wins. For example, a token with both a card and a bank account is described from
        // the card. If all are null, getLabel() is used.
        if(token.getCard() != null)
            return CheckoutTextFormatter.maskCardNumber(token.getCard().getLast4Digits()) + " " + CheckoutTextFormatter.formatExpiry(token.getCard());
        if(token.getBankAccount() != null)
            return CheckoutTextFormatter.maskIban(token.getBankAccount().getIban());
        if(token.getVirtualAccount() != null)
            return CheckoutTextFormatter.maskAccountId(token.getVirtualAccount().getAccountId());
        return paymentmethod.getLabel();
    }

}
