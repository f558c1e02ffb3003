/*
 * Lists supported countries with their ISO 3166 two- and three-letter codes and resolves a code
 * string to one of them. fromCode walks values() in declaration order and returns the first
 * constant whose alpha-2 or alpha-3 code matches, ignoring case. For example, "br" or "BRA" gives
 * BRAZIL, while a blank or unknown code returns null.
 */
package me.com.bravono.models;

import androidx.annotation.Nullable;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public enum Country {
    ARGENTINA("AR", "ARG"),
    BOLIVIA("BO", "BOL"),
    BAHRAIN("BH", "BHR"),
    BRAZIL("BR", "BRA"),
    COLOMBIA("CO", "COL"),
    CHILE("CL", "CHL"),
    EGYPT("EG", "EGY"),
    NIGERIA("NG", "NGA"),
    PERU("PE", "PER"),
    VENEZUELA("VE", "VEN"),
    MEXICO("MX", "MEX"),
    THAILAND("TH", "THA"),
    HONDURAS("HN", "HND"),
    ECUADOR("EC", "ECU"),
    PANAMA("PA", "PAN"),
    GHANA("GH", "GHA"),
    QATAR("QA", "QAT"),
    JORDAN("JO", "JOR"),
    URUGUAY("UY", "URY"),
    COSTA_RICA("CR", "CRI"),
    KENYA("KE", "KEN"),
    PARAGUAY("PY", "PRY"),
    KUWAIT("KW", "KWT"),
    GUATEMALA("GT", "GTM"),
    SAUDI_ARABIA("SA", "SAU");

    private final String mAlpha2;
    private final String mAlpha3;

    Country(String alpha2, String alpha3) {
        mAlpha2 = alpha2;
        mAlpha3 = alpha3;
    }

    @Nullable
    public static Country fromCode(String code) {
        if (StringUtils.isNotBlank(code)) {
            for (Country country : values()) {
                if (country.matches(code)) {
                    return country;
                }
            }
        }
        return null;
    }

    /**
     * A null code returns false, because equalsIgnoreCase(null) is false for both codes.
     */
    public boolean matches(String code) {
        return mAlpha2.equalsIgnoreCase(code) || mAlpha3.equalsIgnoreCase(code);
    }
}
