/*
 * Holds the promo feature flag, which is fixed to true, and an abstract Bindings type whose
 * createInitializer takes a PromoCodeViewmodel and returns a ViewModel.
 */
package me.com.bravono.v3.promo.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PromoViewmodelModule {

    /**
     * Not instantiable; the class serves only as a namespace for its nested types.
     */
    private PromoViewmodelModule() {
    }

    public static final class PromoFeatureFlags {
        private PromoFeatureFlags() {
        }

        public static boolean isEnabled() {
            return true;
        }
    }

    // Binds the view model into the view model map.
    public abstract static class Bindings {
        private Bindings() {
        }

        public abstract ViewModel createInitializer(PromoCodeViewmodel viewmodel);
    }
}
