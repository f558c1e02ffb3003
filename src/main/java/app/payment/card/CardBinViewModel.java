/*
 * Works out which card brands match the start of a card number and publishes them as a set through
 * LiveData. requestBrandsForBin asks the payment provider about a BIN and caches the filtered
 * answer per BIN. applyBrandsForNumber detects brands locally from the whole number instead. Both
 * methods publish only when the set differs from the current value, but a finished BIN lookup
 * always publishes. All cache and LiveData writes use setValue, so the provider callback must
 * arrive on the main thread.
 */
package app.payment.card;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.payment.BrandsValidation;
import com.zentero.mobile.connect.provider.model.BinInfo;
import com.zentero.mobile.connect.provider.PaymentProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class CardBinViewModel extends ViewModel
{
    private final PaymentProvider binProvider;

    private final CheckoutSettings settings;

    private final BrandsValidation brandsValidation;

    /**
     * Holds the latest brand set; the fragment observes it and changes its selected brand from it.
     */
    private final MutableLiveData<Set<String>> brandsLiveData = new MutableLiveData();
    /**
     * Keyed by the BIN string; an empty set marks a BIN that is being looked up or whose lookup
     * returned no info.
     */
    private final HashMap<String, Set<String>> brandsCache = new HashMap();

    /**
     * ViewModel factory
     */
    public static class Factory implements ViewModelProvider.Factory
    {
        private final Context context;
        private final CheckoutSettings settings;
        private final BrandsValidation brandsValidation;

        public Factory(Context context, CheckoutSettings settings, BrandsValidation brandsValidation)
        {
            this.context = context;
            this.settings = settings;
            this.brandsValidation = brandsValidation;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass)
        {
            // Ignores modelClass and always builds a CardBinViewModel, so the unchecked cast holds
            // only when that class is requested.
            return (T) new CardBinViewModel(context, settings, brandsValidation);
        }
    }

    public CardBinViewModel(Context context, CheckoutSettings settings, BrandsValidation brandsValidation)
    {
        this.settings = settings;
        this.brandsValidation = brandsValidation;

        // The provider mode comes from the checkout settings, so lookups go to whichever
        // environment those settings select.
        binProvider = new PaymentProvider(context, settings.getProviderMode());
    }

    public MutableLiveData<Set<String>> getBrandsLiveData()
    {
        return brandsLiveData;
    }

    public void requestBrandsForBin(String bin)
    {
        // A cached BIN never triggers another request; even the empty placeholder counts as a hit
        // and is published if it differs from the current set.
        if (brandsCache.containsKey(bin)) {
            Set<String> brands = brandsCache.get(bin);
            if (brands != null && !brands.equals(brandsLiveData.getValue())) {
                brandsLiveData.setValue(brandsCache.get(bin));
            }
            return;
        }
        // Mark the BIN as requested so it is looked up only once
        brandsCache.put(bin, Collections.emptySet());

        // The checkout id ties the lookup to the current checkout; the result is handled in
        // onBinLookupResult.
        binProvider.requestBinInfo(settings.getCheckoutId(), bin, (binInfo, error) -> {
            onBinLookupResult(bin, binInfo, error);
        });
    }

    private void onBinLookupResult(String bin, BinInfo binInfo, PaymentError paymentError)
    {
        storeBrands(bin, binInfo);
    }

    private void storeBrands(String bin, BinInfo binInfo)
    {
        // If binInfo is null, the empty placeholder stays in the cache, so a failed BIN is not
        // requested again, and an empty set is published.
        Set<String> brands = Collections.emptySet();

        if (binInfo != null) {
            // Only brands that brandsValidation accepts are kept; LinkedHashSet keeps their order,
            // so the first one is the one the fragment picks.
            brands = new LinkedHashSet<>(Arrays.asList(brandsValidation.filterAcceptedBrands(binInfo.getBrands())));
            brandsCache.put(bin, brands);
        }

        brandsLiveData.setValue(brands);
    }

    public void applyBrandsForNumber(String number)
    {
        // Runs on every change, so the equality check keeps observers from being told about an
        // unchanged set.
        Set<String> brands = brandsValidation.detectBrands(number);
        if (!brands.equals(brandsLiveData.getValue())) {
            brandsLiveData.setValue(brands);
        }
    }
}
