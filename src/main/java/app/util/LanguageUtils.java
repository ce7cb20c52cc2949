/*
 * Works out which localized-name key to read for the app's current language, and picks a default
 * locale from the system language. Only Arabic yields the key "nameAr". Every other language,
 * English included, yields "nameEn". The default locale is chosen from the six supported
 * languages, and anything unmatched falls back to English.
 */
package app.util;

import android.content.Context;

import com.hjq.language.LocaleContract;
import com.hjq.language.MultiLanguages;
import com.minolin.framework.util.util.log.LogUtil2;

import java.util.List;
import java.util.Locale;

public class LanguageUtils {
    /**
     * Built with ListUtils.listOf, which uses List.of, so the list cannot be modified and cannot
     * hold nulls.
     */
    public static final List SUPPORTED_LANGUAGES = ListUtils.listOf("en-US", "ar-AE", "pt-BR", "tr-TR", "es-ES", "id-ID");
    public static String getNameKey(Context context) {
        String key = "nameEn";
        Locale locale = MultiLanguages.getAppLanguage(context);
        if (MultiLanguages.equalsLanguage(locale, LocaleContract.getArabicLocale())) {
            key = "nameAr";
        } else if (MultiLanguages.equalsLanguage(locale, LocaleContract.getEnglishLocale())) {
        }else{
            key="nameEn";
        }
        return key;
    }

    public static void applyDefaultLanguage(Context context) {
        Locale defLocale= LocaleContract.getEnglishLocale();
        // Each check below runs on its own, with no else, so the last matching locale wins. The
        // system language is fetched again for every check. A system language outside the six,
        // such as German, keeps the English default.
        if (MultiLanguages.equalsLanguage(MultiLanguages.getSystemLanguage(context),LocaleContract.getArabicLocale())){ //阿语
            defLocale=LocaleContract.getArabicLocale();
        }
        if (MultiLanguages.equalsLanguage(MultiLanguages.getSystemLanguage(context),LocaleContract.getEnglishLocale())){//英语
            defLocale=LocaleContract.getEnglishLocale();
        }
        if (MultiLanguages.equalsLanguage(MultiLanguages.getSystemLanguage(context),LocaleContract.getPortugalLocale())){//葡萄牙语
            defLocale=LocaleContract.getPortugalLocale();
        }
        if (MultiLanguages.equalsLanguage(MultiLanguages.getSystemLanguage(context),LocaleContract.getTurkishLocale())){//土耳其语
            defLocale=LocaleContract.getTurkishLocale();
        }
        if (MultiLanguages.equalsLanguage(MultiLanguages.getSystemLanguage(context),LocaleContract.getSpainLocale())){//西班牙语
            defLocale=LocaleContract.getSpainLocale();
        }
        if (MultiLanguages.equalsLanguage(MultiLanguages.getSystemLanguage(context),LocaleContract.getIndonesiaLocale())){//印尼语
            defLocale=LocaleContract.getIndonesiaLocale();
        }
        // A failure to set the default is only logged with its message. It is not rethrown, so the
        // app carries on with the library's existing default.
        try {
            MultiLanguages.setDefaultLanguage(defLocale);
        }catch (Exception e){
            LogUtil2.error("setDefaultLanguage",e.getMessage());
        }
    }
}
