package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): the brand logos of the checkout,
 * one loader per app. The logos would come from the provider's server, which can't be reached
 * here, so none is ever loaded: getLogo answers only what was put in, and listeners are told when
 * a logo is put in.
 */
public final class BrandLogoLoader {

    public interface Listener {
        void onLogoLoaded(String brand);
    }

    private static BrandLogoLoader instance;

    private final Map<String, Bitmap> logos = new ConcurrentHashMap<>();
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    private BrandLogoLoader() {
    }

    public static synchronized BrandLogoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BrandLogoLoader();
        }
        return instance;
    }

    /** The logo of the brand, or null when it isn't loaded. */
    public Bitmap getLogo(String brand) {
        return brand != null ? logos.get(brand) : null;
    }

    public void putLogo(String brand, Bitmap logo) {
        logos.put(brand, logo);
        for (Listener listener : listeners) {
            listener.onLogoLoaded(brand);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
