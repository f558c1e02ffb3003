package me.com.bravono.presentation.account.wallet.cards.addcard.listeners;

/**
 * The card-page host's listener under the name the card screen implements; the pages cast their
 * host to the contract's type, which this one is.
 */
public interface CardOperationsListener extends me.com.bravono.presentation.account.wallet.cards.add.contract.CardOperationsListener {
}
