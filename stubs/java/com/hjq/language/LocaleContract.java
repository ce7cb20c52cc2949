// Stand-in for MultiLanguages (com.hjq, not served by Maven Central): the locales the app offers.
package com.hjq.language;

import java.util.Locale;

public final class LocaleContract {
    public static Locale getArabicLocale() {
        return new Locale("ar");
    }

    public static Locale getEnglishLocale() {
        return Locale.ENGLISH;
    }

    public static Locale getIndonesiaLocale() {
        return new Locale("in");
    }

    public static Locale getPortugalLocale() {
        return new Locale("pt");
    }

    public static Locale getSpainLocale() {
        return new Locale("es");
    }

    public static Locale getTurkishLocale() {
        return new Locale("tr");
    }
}
