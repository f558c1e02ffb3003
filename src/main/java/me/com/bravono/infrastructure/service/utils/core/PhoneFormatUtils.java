package me.com.bravono.infrastructure.service.utils.core;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Formats phone numbers: a full number (with its "+" dial code) in the international form, e.g.
 * "+966501234567" gives "+966 50 123 4567", and a national number as its full number.
 */
public final class PhoneFormatUtils {

    private PhoneFormatUtils() {
    }

    public static boolean canFormat(String phone) {
        return parse(phone) != null;
    }

    public static String format(String phone) {
        Phonenumber.PhoneNumber number = parse(phone);
        return number == null ? phone
                : PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * The full number ("+" dial code and national number) of a number typed for a country (its
     * ISO code, e.g. "SA"); null when it cannot be read as a number of that country.
     */
    public static String format(String phone, String countryIso) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            return util.format(util.parse(phone, countryIso == null ? null : countryIso.toUpperCase()),
                    PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return null;
        }
    }

    private static Phonenumber.PhoneNumber parse(String phone) {
        if (phone == null || !phone.startsWith("+")) {
            return null;
        }
        try {
            return PhoneNumberUtil.getInstance().parse(phone, null);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
