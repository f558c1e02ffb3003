package me.com.bravono.infrastructure.service.utils.core;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Formats a full phone number (with its "+" dial code) in the international form, e.g.
 * "+966501234567" gives "+966 50 123 4567".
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
