package me.com.bravono.orderdelivery.presentation.checkout.favorite;

/** Posted on the EventBus when the saved places changed: the favourites list loads them again. */
public class FavoritesUpdatedEvent {
}
