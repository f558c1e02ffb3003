package me.com.bravono.orderdelivery.presentation.checkout.listeners;

/** The host of a menu list: the space its bottom button takes over the list. */
public interface BottomOffsetProvider {
    int getBottomOffset();
}
