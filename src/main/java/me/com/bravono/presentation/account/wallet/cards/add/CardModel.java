package me.com.bravono.presentation.account.wallet.cards.add;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.Area;

/**
 * What the add-card form checks against: the current area and the card number's checksum.
 */
public class CardModel {

    public Area getCurrentArea() {
        return AreaManager.getInstance().getCurrentArea();
    }

    /** The Luhn checksum of a number of digits only. */
    public boolean isValidNumber(String number) {
        if (number == null || number.length() < 12) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
