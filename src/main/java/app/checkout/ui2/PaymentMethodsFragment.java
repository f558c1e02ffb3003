/*
 * Builds the payment-method selection screen. render fills the header and adds the amount when
 * enabled. It then splits the methods from PaymentMethodsView into up to three sections, each with
 * its own adapter whose clicks call selectPaymentMethod. Every adapter created is kept in
 * adapters. onStart adds them as BrandLogoLoader listeners and onStop removes them, so rows
 * refresh while the fragment is started. All view work goes through requireBinding(), which reads
 * the binding that onCreateView stores.
 */
package app.checkout.ui2;

import app.checkout.payment.PaymentMethodsPresenter;
import app.checkout.payment.PaymentMethodsView;
import app.checkout.resources.Dimens;
import app.checkout.resources.Strings;
import app.checkout.ui.BindingFragment;

import checkout.dialog.binding.PaymentMethodsBinding;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zentero.mobile.connect.checkout.dialog.CheckoutTextFormatter;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoLoader;
import com.zentero.mobile.connect.checkout.meta.CheckoutCardBrandsDisplayMode;
import com.zentero.mobile.connect.checkout.meta.PaymentMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class PaymentMethodsFragment extends BindingFragment<PaymentMethodsBinding>
    implements PaymentMethodsPresenter
{
    /**
     * Every adapter built by the set-up methods is kept here so onStart and onStop can hand it to
     * BrandLogoLoader.getInstance(...).
     */
    private final List<BasePaymentMethodAdapter> adapters;

    public PaymentMethodsFragment()
    {
        adapters = new ArrayList<>();
    }

    /**
     * Screen width in pixels is divided by the logo item width, which is truncated to int, using
     * integer division: 1080 px over 250 px gives 4 columns. A screen narrower than one item gives
     * 0.
     */
    private int calculateColumns()
    {
        Resources resources = requireContext().getResources();
        return requireContext().getResources().getDisplayMetrics().widthPixels / (int)resources.getDimension(Dimens.logoItemWidth);
    }

    private void setUpHeader(PaymentMethodsView methodsView)
    {
        requireBinding().header.title.setText(Strings.headerTitle);
        // The lambda captures methodsView, so the close button acts on the view passed to this
        // render call.
        requireBinding().header.closeButton.setOnClickListener(view -> methodsView.close());
    }

    private void showAmount(double amount, String currencyCode)
    {
        // The amount layout is only ever made visible here, so it keeps its inflated visibility
        // when no amount is shown.
        requireBinding().amountLayout.setVisibility(View.VISIBLE);
        requireBinding().amountText.setText(CheckoutTextFormatter.formatAmount(amount, currencyCode));
    }

    private void showCheckoutAmount(PaymentMethodsView methodsView, String currencyCode)
    {
        showAmount(methodsView.getCheckoutInfo().getAmount(), currencyCode);
    }

    private void setUpCardBrands(PaymentMethod methods[], PaymentMethodsView methodsView)
    {
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), calculateColumns());
        requireBinding().cardBrandsLabel.setVisibility(View.VISIBLE);
        requireBinding().cardBrandsLabel.setAllCaps(true);
        // The listener receives the clicked item and casts it to PaymentMethod before calling
        // selectPaymentMethod.
        PaymentMethodLogoAdapter adapter = new PaymentMethodLogoAdapter(methods, method -> methodsView.selectPaymentMethod((PaymentMethod)method));
        requireBinding().cardBrandsList.setLayoutManager(layoutManager);
        requireBinding().cardBrandsList.setAdapter(adapter);
        // onStart registers whatever adapters holds at that moment, so an adapter added after
        // onStart is registered at the next onStart.
        adapters.add(adapter);
    }

    /**
     * showLabel shows the label only when a saved or grouped section sits above this list.
     */
    private void setUpPaymentMethods(PaymentMethod methods[], PaymentMethodsView methodsView, boolean showLabel)
    {
        // When false, paymentMethodsLabel keeps its inflated visibility.
        if(showLabel)
        {
            requireBinding().paymentMethodsLabel.setVisibility(View.VISIBLE);
            requireBinding().paymentMethodsLabel.setAllCaps(true);
        }
        PaymentMethodListAdapter adapter = new PaymentMethodListAdapter(methods, method -> methodsView.selectPaymentMethod((PaymentMethod)method));
        requireBinding().paymentMethodsList.setAdapter(adapter);
        adapters.add(adapter);
    }

    private void setUpSavedPaymentMethods(PaymentMethod methods[], PaymentMethodsView methodsView)
    {
        requireBinding().savedPaymentMethodsLabel.setVisibility(View.VISIBLE);
        requireBinding().savedPaymentMethodsLabel.setAllCaps(true);
        CardTokenAdapter adapter = new CardTokenAdapter(methods, method -> methodsView.selectPaymentMethod((PaymentMethod)method));
        requireBinding().savedPaymentMethodsList.setAdapter(adapter);
        adapters.add(adapter);
    }

    private PaymentMethod[] filterTokens(PaymentMethod methods[])
    {
        // Keeps the original order of the entries; the result may be empty.
        return Stream.of(methods).filter(PaymentMethod::isToken).toArray(PaymentMethod[]::new);
    }

    private PaymentMethod[] filterGroupedCardBrands(PaymentMethod methods[])
    {
        // Token entries are excluded even when isCardBrand() is true, because they already go to
        // the saved list.
        return Stream.of(methods).filter(method -> !method.isToken() && method.isCardBrand()).toArray(PaymentMethod[]::new);
    }

    // When card brands are shown as a group, they are left out of the remaining list
    private PaymentMethod[] filterOtherMethods(PaymentMethod methods[], boolean cardBrandsGrouped)
    {
        // Example: for a token T, a card brand V and another method W, grouped gives [W] and
        // ungrouped gives [V, W].
        return Stream.of(methods).filter(method -> !method.isToken())
            .filter(cardBrandsGrouped ? (method -> !method.isCardBrand()) : (method -> true))
            .toArray(PaymentMethod[]::new);
    }

    private void populateMethods(PaymentMethodsView methodsView)
    {
        // Each entry lands in exactly one list. Entries where isToken() is true go to the saved
        // list. With grouping active, non-token entries where isCardBrand() is true go to the grid.
        // Everything else goes to the plain list.
        PaymentMethod[] methods = methodsView.getPaymentMethods();
        PaymentMethod[] tokens = filterTokens(methods);
        boolean hasTokens = false;
        // An empty token array creates no adapter and leaves the saved label as inflated.
        if(tokens.length > 0)
        {
            setUpSavedPaymentMethods(tokens, methodsView);
            hasTokens = true;
        }
        boolean cardBrandsGrouped = false;
        PaymentMethod[] cardBrands;
        // && short-circuits, so the grid filter runs only in GROUPED mode. cardBrands is assigned
        // inside the condition and read only in this branch.
        if(methodsView.getSettings().getCardBrandsDisplayMode() == CheckoutCardBrandsDisplayMode.GROUPED
            && (cardBrands = filterGroupedCardBrands(methods)).length > 0)
        {
            setUpCardBrands(cardBrands, methodsView);
            cardBrandsGrouped = true;
        }
        // If GROUPED is set but no entry is a non-token card brand, cardBrandsGrouped stays false
        // and the card brands land in the plain list.
        PaymentMethod[] others = filterOtherMethods(methods, cardBrandsGrouped);
        if(others.length > 0)
            setUpPaymentMethods(others, methodsView, hasTokens || cardBrandsGrouped);
    }

    private void registerAdapters()
    {
        for(BasePaymentMethodAdapter adapter : adapters)
            BrandLogoLoader.getInstance(requireContext()).addListener(adapter);
    }

    private void unregisterAdapters()
    {
        // Mirrors registerAdapters with removeListener, so the listeners added in onStart are
        // dropped in onStop.
        for(BasePaymentMethodAdapter adapter : adapters)
            BrandLogoLoader.getInstance(requireContext()).removeListener(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        PaymentMethodsBinding paymentMethodsBinding = PaymentMethodsBinding.inflate(layoutInflater, viewGroup, false);
        // Stored in the inherited binding field, so requireBinding() in render and the set-up
        // methods reach these views.
        binding = paymentMethodsBinding;
        return paymentMethodsBinding.getRoot();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration follows super.onStart(), and removal in onStop follows super.onStop().
        registerAdapters();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        unregisterAdapters();
    }

    @Override
    public void render(PaymentMethodsView methodsView)
    {
        // The header is set first; the amount is added only when isAmountDisplayed() is true and the
        // currency code is non-null.
        // The method lists come last.
        setUpHeader(methodsView);
        if(methodsView.getSettings().isAmountDisplayed())
        {
            // getCheckoutInfo() is read twice: once here for the currency, and again for the
            // amount inside showCheckoutAmount.
            Optional.ofNullable(methodsView.getCheckoutInfo().getCurrencyCode()).ifPresent(currencyCode -> showCheckoutAmount(methodsView, currencyCode));
        }
        populateMethods(methodsView);
    }
}
