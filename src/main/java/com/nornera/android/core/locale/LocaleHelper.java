/*
 * Converts between Locale objects and "language-country" strings, and writes that string into a
 * JSON object under the "locale" key.
 */
package com.nornera.android.core.locale;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleHelper
{
    private LocaleHelper()
    {
        // Empty.
    }

    public static Locale localeFromString( String localeStr )
    {
        if ( localeStr.contains("-") )
        {
            // A limit of 2 keeps everything after the first hyphen as the country, so "a-b-c"
            // gives language "a" and country "b-c".
            String[] languageNCountry = localeStr.split( "-", 2 );
            return new Locale( languageNCountry[0], languageNCountry[1] );
        }

        return new Locale( localeStr );
    }

    public static String localeToString( Locale locale )
    {
        // The hyphen is added only when a country exists, so a language-only locale gives just
        // "en".
        return locale.getLanguage() + (TextUtils.isEmpty( locale.getCountry() ) ? "" : "-") + locale.getCountry();
    }

    public static void putLocale( Locale locale, JSONObject obj ) throws JSONException
    {
        obj.put( "locale", localeToString( locale ) );
    }
}
