package com.google.pguide.util;

import java.util.Locale;

/** Locale text of the permission guide's requests: "en", "zh_cn" (language, then country if any, lower case). */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String getLocaleString(Locale locale) {
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        String country = locale.getCountry();
        return country.isEmpty() ? language : language + "_" + country.toLowerCase(Locale.ROOT);
    }
}
