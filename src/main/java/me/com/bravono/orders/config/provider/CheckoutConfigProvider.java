package me.com.bravono.orders.config.provider;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.CheckoutConfig;

/** The checkout limits of the current area, or null without an area or limits. */
public final class CheckoutConfigProvider {

    private static final CheckoutConfigProvider INSTANCE = new CheckoutConfigProvider();

    public static CheckoutConfigProvider getInstance() {
        return INSTANCE;
    }

    public CheckoutConfig getCheckoutConfig() {
        Area area = AreaManager.getInstance().getCurrentArea();
        return area != null ? area.getCheckoutConfig() : null;
    }
}
