package me.com.bravono.orderdelivery.presentation.checkout.favorite;

/**
 * Posted once a favourite is saved from the address screen; as a FavoritesUpdatedEvent it also
 * reloads the favourites list.
 */
public class FavoritesChangedEvent extends FavoritesUpdatedEvent {
}
