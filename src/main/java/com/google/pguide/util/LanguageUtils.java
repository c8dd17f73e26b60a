package com.google.pguide.util;

import app.locale2.Languages;

/** The language the app shows (it may differ from the system's), as the permission guide sends it. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static String getLanguage() {
        return LocaleUtils.getLocaleString(Languages.INSTANCE.getCurrentLocale());
    }
}
