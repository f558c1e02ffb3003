package me.com.bravono.presentation.account.wallet.cards.add.contract;

/**
 * What a card page asks of the screen that hosts it: a card was added, deleted or made favourite.
 */
public interface CardOperationsListener {
    void onCardAdded(String id, String lastDigits);

    void onDeleteCard(String cardId);

    void onFavoriteCard(String cardId);

    void showLoading();

    void hideLoading2();
}
