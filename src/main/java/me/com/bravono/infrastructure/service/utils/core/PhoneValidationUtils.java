package me.com.bravono.infrastructure.service.utils.core;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import me.com.bravono.R;

/** Checks a phone number typed for a country (its ISO code, e.g. "SA"). */
public final class PhoneValidationUtils {

    private PhoneValidationUtils() {
    }

    /** null when the number is valid for the country, else the message to show. */
    public static String validate(Context context, String phone, String countryIso) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            if (util.isValidNumber(util.parse(phone, countryIso == null ? null : countryIso.toUpperCase()))) {
                return null;
            }
        } catch (NumberParseException ignored) {
            // reported below as invalid
        }
        return context.getString(R.string.please_enter_a_valid_phone_number);
    }
}
