package com.vallevel.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.vallevel.activity.view.replace.Replaceable;
import com.vallevel.domain.localization.Localization;

import java.util.List;
import java.util.Locale;

/**
 * Utility class for retrieving resources.
 */
public class ResourceUtils {

    /**
     * If it is necessary to replace the text of "resId", then this method will return the Id
     * of the replacement text.
     * @param resId the string resource Id to replace.
     * @return the replace string resource Id.
     */
    public static int getReplaceResId(int resId, Context context) {
        // A zero id is returned unchanged; otherwise the result is the id of "<name>_replace", or
        // 0 when no such string exists.
        if (resId != 0) {
            Resources res = context.getResources();
            String name = res.getResourceName(resId);
            return res.getIdentifier(name + "_replace", "string", context.getPackageName());
        }
        return resId;
    }

    /**
     * Localize "source", using the localizations held by the application.
     * If localization cannot be found, return empty String.
     * @param source the string to localize.
     * @param context be used to get the application and its locale.
     * @return the string after localization.
     */
    public static String localizeString(String source, Context context) {
        Locale locale = ((EQLApplication) context.getApplicationContext()).getAppConfigurationLocale();
        // Culture key is "zh-TW" for Chinese in Taiwan, "zh-Hans" for any other Chinese locale,
        // and "en-us" for everything else, including failures such as a null locale.
        String cn = "en-us";
        try {
            String language = locale.getLanguage().toLowerCase();
            String country = locale.getCountry().toLowerCase();
            if (language.equals("zh")) {
                cn = country.equals("tw") ? "zh-TW" : "zh-Hans";
            } else {
                cn = "en-us";
            }
        } catch (Exception ex) {
            cn = "en-us";
        }
        // locate the localization for the culture, and return it if found.
        List<Localization> pendingItems = ((EQLApplication) context.getApplicationContext()).getPendingItems();
        for (Localization item : pendingItems) {
            // The first localization with an exactly matching culture wins, and its result is
            // returned even if it is empty.
            if (cn.equals(item.getCulture())) {
                return item.localize(source);
            }
        }

        // if no localization is found, return empty.
        return "";
    }

    /**
     * Apply replace contents to a replaceable view.
     * @param view the view to process
     * @return true if replacement contents are found, otherwise false.
     */
    public static boolean applyReplaceContents(View view) {
        if (view instanceof Replaceable) {
            Context context = view.getContext();
            Replaceable sw = (Replaceable) view;
            int[] resIds = sw.getReplaceResIds();
            // Output keeps the same order and length as the ids; zero or unlocalized entries
            // become "".
            String[] replaceContents = new String[resIds.length];
            boolean hasReplace = false;
            for (int i = 0; i < resIds.length; ++i) {
                String resStr = "";
                if (resIds[i] != 0) {
                    String str = context.getString(resIds[i]);
                    resStr = localizeString(str, context);
                }

                replaceContents[i] = resStr;
                if(!TextUtils.isEmpty(resStr)) {
                    hasReplace = true;
                }
            }
            // Contents are set only when at least one entry is non-empty, so the view keeps its
            // own text otherwise.
            if (hasReplace) {
                sw.setReplaceContents(replaceContents);
                return true;
            }
        }
        return false;
    }

}
