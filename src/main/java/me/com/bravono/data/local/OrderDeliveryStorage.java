package me.com.bravono.data.local;

import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.OrderDelivery;

/** Keeps the delivery order being put together across its screens, as JSON in the app's preferences. */
public final class OrderDeliveryStorage {

    private static final String KEY = "PREFS_ORDER_DELIVERY";

    private OrderDeliveryStorage() {
    }

    /** A blank order when none is kept; unreadable JSON throws JsonSyntaxException. */
    public static OrderDelivery load() {
        String json = PreferenceStore.INSTANCE.getValueOrDefault(KEY, "");
        OrderDelivery order = StringUtils.isBlank(json) ? null : GsonUtils.fromJsonClass(json, OrderDelivery.class);
        return order != null ? order : new OrderDelivery();
    }

    public static void save(OrderDelivery order) {
        PreferenceStore.saveValue(KEY, GsonUtils.toJson(order));
    }

    public static void clear() {
        PreferenceStore.INSTANCE.removeKey(KEY);
    }
}
