package me.com.bravono.orderdelivery.presentation.checkout.listeners;

import me.com.bravono.orderdelivery.model.FeaturedPlaceMenuItem;
import me.com.bravono.orderdelivery.model.OrderCart;

/** The host of a menu list, told of each item added to or taken from the cart. */
public interface CartChangeListener {
    void onItemAdded(FeaturedPlaceMenuItem item);

    void onItemRemoved(FeaturedPlaceMenuItem item);

    void replaceCart(OrderCart cart);
}
