package com.zentero.mobile.connect.payment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): the card brands a checkout accepts,
 * each with the pattern its card numbers match.
 */
public class BrandsValidation {
    private final Map<String, Pattern> brandPatterns = new LinkedHashMap<>();
    private final Map<String, CardBrandInfo> brandInfos = new LinkedHashMap<>();

    /** @param brandPatterns brand name to the regular expression of its card numbers (digits only) */
    public BrandsValidation(Map<String, String> brandPatterns) {
        for (Map.Entry<String, String> entry : brandPatterns.entrySet()) {
            this.brandPatterns.put(entry.getKey(), Pattern.compile(entry.getValue()));
        }
    }

    /** Sets the card-form rules of a brand; a brand without them gets the plain card rules. */
    public void putBrandInfo(String brand, CardBrandInfo info) {
        brandInfos.put(brand, info);
    }

    public CardBrandInfo getBrandInfo(String brand) {
        CardBrandInfo info = brandInfos.get(brand);
        return info != null ? info : new CardBrandInfo();
    }

    /** The accepted brands whose pattern matches the number (spaces ignored), in declared order. */
    public Set<String> detectBrands(String number) {
        Set<String> brands = new LinkedHashSet<>();
        if (number == null) {
            return brands;
        }
        String digits = number.replace(" ", "");
        for (Map.Entry<String, Pattern> entry : brandPatterns.entrySet()) {
            if (entry.getValue().matcher(digits).lookingAt()) {
                brands.add(entry.getKey());
            }
        }
        return brands;
    }

    /** The given brands that this checkout accepts, in the given order. */
    public String[] filterAcceptedBrands(String[] brands) {
        List<String> accepted = new ArrayList<>();
        if (brands != null) {
            for (String brand : brands) {
                if (brandPatterns.containsKey(brand)) {
                    accepted.add(brand);
                }
            }
        }
        return accepted.toArray(new String[0]);
    }
}
