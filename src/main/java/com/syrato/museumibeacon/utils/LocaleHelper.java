/*
 * Builds a Context whose configuration carries the app's chosen language and a font scale taken
 * from the system scale times a stored percentage. onAttach reads both values from SettingsManager
 * and hands them to setLocale, which falls back to the default locale's language when none is
 * stored. setLocale then picks a path by API level: from API 24 it creates a new configuration
 * context, and below that it updates the given context's resources in place and returns that same
 * context. Both paths also replace the JVM default Locale.
 */
package com.syrato.museumibeacon.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {

    public static Context onAttach(Context context) {
        String lang = SettingsManager.getLanguage();
        // The stored percentage scales the system value rather than replacing it, for example 1.0
        // × (120 / 100f) = 1.2. The 100f divisor keeps the division in floating point.
        float fontScale = Resources.getSystem().getConfiguration().fontScale
                * (SettingsManager.getFontScaleInPercent() / 100f);
        return setLocale(context, lang, fontScale);
    }

    static Context setLocale(Context context, String language, float fontScale) {
        // Both update paths call Locale.setDefault, so after a first call this fallback yields the
        // last applied language rather than the device's original one.
        if (language.isEmpty()) {
            language = Locale.getDefault().getLanguage();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language, fontScale);
        }

        return updateResourcesLegacy(context, language, fontScale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language, float fontScale) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // A setting of 0 percent gives a scale of 0, and this check then keeps the current scale
        // instead.
        if (fontScale > 0)
            configuration.fontScale = fontScale;

        // Callers must use the returned context, since only it is built from the changed
        // configuration.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language, float fontScale) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (fontScale > 0)
            configuration.fontScale = fontScale;

        // Layout direction on Configuration only exists from API 17, so older devices keep their
        // current direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        // This older path changes the given context's resources directly, which is why the same
        // context is returned.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        return context;
    }
}
