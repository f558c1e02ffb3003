/*
 * Describes a card brand by name and number prefixes and turns those prefixes into a regex.
 * buildPattern rewrites the list's toString form: [4, 51] becomes 4\d*|51\d*, so with matches() a
 * digit string passes when it begins with a listed prefix. Null prefixes give null, and an empty
 * list gives \d*.
 */
package me.com.bravono.models;

import java.util.List;
import java.util.regex.Pattern;

public class CreditCardRule {

    public String name;
    public List<String> prefixes;

    public Pattern buildPattern() {
        if (prefixes == null) {
            return null;
        } else {
            return Pattern.compile(
                    prefixes.toString()
                            .replaceAll(",", "\\\\d*|")
                            .replaceAll("\\[", "")
                            .replaceAll("]", "\\\\d*")
                            .replace(" ", "")
            );
        }
    }

    public enum CardType {
        VISA, MASTERCARD, MADA, AMEX, DISCOVER, UNKNOWN, DINERS, ELO
    }
}
