package me.com.bravono.presentation.account.wallet.topupwallet.choseAmount;

/**
 * A row of the amount list that the screen can clear when the amount is edited by hand.
 */
public interface AmountSelection {
    void setSelected(boolean selected);
}
