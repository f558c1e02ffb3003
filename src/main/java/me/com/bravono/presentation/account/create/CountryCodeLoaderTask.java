package me.com.bravono.presentation.account.create;

import android.content.Context;

import me.com.bravono.infrastructure.service.utils.CountryCodeLoader;
import me.com.bravono.models.CountryCode;

/**
 * Finds the country code of a country (its ISO code, e.g. "SA") in the app's country list and
 * hands it to the callback on the main thread; nothing is handed when the country is not listed.
 */
public class CountryCodeLoaderTask {

    public interface Callback {
        void onCountryCodeLoaded(CountryCode countryCode);
    }

    private final String countryIso;
    private final Callback callback;

    public CountryCodeLoaderTask(Context context, String countryIso, Callback callback) {
        this.countryIso = countryIso;
        this.callback = callback;
    }

    public void executeTask(Void... params) {
        CountryCodeLoader.loadCountryCodes(codes -> {
            for (CountryCode code : codes) {
                if (code.getCode() != null && code.getCode().equalsIgnoreCase(countryIso)) {
                    callback.onCountryCodeLoaded(code);
                    break;
                }
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
