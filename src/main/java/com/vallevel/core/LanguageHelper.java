/*
 * Manages the app's display language: a stored choice in default SharedPreferences under one key,
 * a fixed list of three options, and code that applies a language as the Locale of the app's
 * resources. getLanguage resolves the effective code, falling back from the stored value to the
 * system locale and finally to English. Storing or reading a choice happens only when
 * EQLApplication reports that changing language is allowed. changeLanguage stores the choice,
 * reapplies it and broadcasts the change, while attachBaseContext applies the stored choice to a
 * context as it is attached. The spinner helpers show the option names and map the current code to
 * a list position.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国际化帮助类
 */
public class LanguageHelper {
    public static final String LANGUAGE_CHINESE = "zh";
    /**
     * The part after the dash becomes the Locale country in getLocaleByLanguage.
     */
    public static final String LANGUAGE_CHINESE_TW = "zh-TW";
    public static final String LANGUAGE_ENGLISH = "en";
    /**
     * The empty code means no stored choice, so getLanguage follows the system locale instead.
     */
    public static final String LANGUAGE_AUTO = "";
    /**
     * Built on first use and cached for the process, so option names keep the strings resolved by
     * the context and language in effect at that first call.
     */
    private static List<LanguageOption> languageList;
    private static final String LANGUAGE_KEY = "languageKey";


    /**
     * One selectable language: its code, a display name returned by toString, and a resource id
     * that every built-in option sets to -1.
     */
    public static class LanguageOption {
        private String code;
        private String name;
        private int resId;

        public LanguageOption(String code, String name, int resId) {
            this.code = code;
            this.name = name;
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public String getCode() {
            return code;
        }

        @Override
        @NonNull
        public String toString() {
            return name;
        }
    }

    /**
     * Matches case-insensitively and returns 0, English, when nothing matches; for example a
     * current language of zh-TW gives 2.
     */
    public static int getLanguageIndex(Context context) {
        String currentLanguage = getLanguage(context);
        List<LanguageOption> languageList = getLanguageList(context);

        int index = 0;
        for (int i = 0; i < languageList.size(); i++) {
            if (currentLanguage.equalsIgnoreCase(languageList.get(i).code)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public static List<LanguageOption> getLanguageList(Context context) {
        if (languageList == null) {
             languageList = new ArrayList<LanguageOption>();
            languageList.add(new LanguageOption(LANGUAGE_ENGLISH,context.getResources().getString(R.string.lan_en),-1));
            languageList.add(new LanguageOption(LANGUAGE_CHINESE,context.getResources().getString(R.string.lan_zh),-1));
            languageList.add(new LanguageOption(LANGUAGE_CHINESE_TW,context.getResources().getString(R.string.lan_zh_rtw),-1));
        }
        return languageList;
    }

    /**
     * Matches the code exactly, case-sensitively unlike getLanguageIndex, and returns -1 when none
     * matches; every built-in option also carries -1.
     */
    public static int getLanguageResId(Context context) {
        String currentLanguage = getLanguage(context);
        List<LanguageOption> languageList = getLanguageList(context);

        for (LanguageOption option : languageList) {
            if (option.getCode().equals(currentLanguage)) {
                return option.getResId();
            }
        }

        return -1;
    }

    /**
     * Fills the spinner with option names in list order, so a spinner position equals an index
     * into getLanguageList and can be passed to changeLanguage.
     */
    public static void initLanguageSpinner(Context context, NiceSpinner spinner) {
        // 先删除之前的监听器，避免初始化时触发监听
        spinner.setOnItemSelectedListener(null);

        spinner.setTileText(context.getString(R.string.dialog_title_please_select));

        // 将 languageList 转换为 List<String> 类型
        List<String> languageStrList = getLanguageStrList(context);

        spinner.attachDataSource(languageStrList);

        // 设置当前选中的语言索引
        int currentLanguageIndex = getLanguageIndex(context);
        spinner.setSelectedIndex(currentLanguageIndex);

        spinner.setOnItemSelectedListener(new LanguageSpinnerListener(context));
    }

    /**
     * Option names as an array, in the same order as getLanguageList.
     */
    public static String[] getLanguageStrArray(Context context) {
        List<String> languageList = getLanguageStrList(context);

        String[] strArray = new String[languageList.size()];
        return languageList.toArray(strArray);
    }

    public static List<String> getLanguageStrList(Context context) {
        List<LanguageOption> languageList = getLanguageList(context);

        List<String> languageStrList = new ArrayList<String>();
        for(LanguageOption option: languageList) {
            languageStrList.add(option.toString());
        }

        return languageStrList;
    }

    /**
     * Path for N and above: sets the default Locale and default LocaleList, then updates the given
     * context's resources configuration in place; the context from createConfigurationContext is
     * discarded and the argument is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static Context createConfiguration(Context context, String language) {

        Log.d("langugage", "createConfiguration:" + language);
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Path below N: sets the default Locale and updates the resources configuration with that
     * single locale.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void updateConfiguration(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Picks the LocaleList path on N and above and the single-locale path below; both return the
     * passed context.
     */
    public static Context initAppLanguage(Context context, String language, boolean isAttach) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfiguration(context, language);
        } else {
            updateConfiguration(context, language);
            return context;
        }
    }

    /**
     * Applies the stored language only when a choice is stored and changing is allowed; otherwise
     * the context is returned untouched and the system locale stays in effect.
     */
    public static Context initAppLanguage(Context context, boolean isAttach) {
        if (isSetLanguage(context)) {
            return initAppLanguage(context, getLanguage(context), isAttach);
        }
        return context;
    }

    /**
     * Only below O, reapplies the stored language to the application context.
     */
    public static void initAppLanguageWithO(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            initAppLanguage(context.getApplicationContext(), false);
        }
    }

    /**
     * Applies the stored language to the context being attached; both branches end up returning
     * the same context because initAppLanguage returns its argument.
     */
    public static Context attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            initAppLanguage(context, true);
            return context;
        } else {
            return initAppLanguage(context, true);
        }
    }

    /**
     * True only when changing language is allowed and a non-empty code is stored.
     */
    public static boolean isSetLanguage(Context context) {
        return !TextUtils.isEmpty(getLanguagePreference(context));
    }

    /**
     * Returns the empty auto value when nothing is stored or when changing language is not
     * allowed, so a stored code is ignored while changes are disabled.
     */
    private static String getLanguagePreference(Context context) {
        if (isCanChangeLanguage(context)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getString(LANGUAGE_KEY, LANGUAGE_AUTO);
        } else {
            return LANGUAGE_AUTO;
        }
    }

    /**
     * 从 sharePrefrence 读取 language
     */
    public static String getLanguage(Context context) {
        // This starting value is always replaced: by the preference or locale for a non-null
        // context, by the auto value otherwise.
        String language = LANGUAGE_CHINESE;
        if (context != null) {
            language = getLanguagePreference(context);
            if (TextUtils.isEmpty(language)) {
                // Locale.getDefault is also set by createConfiguration and updateConfiguration, so
                // once a language has been applied this reflects that choice. Chinese with country
                // TW gives zh-TW, other Chinese gives zh, and anything else gives en; for example
                // fr_FR resolves to en.
                Locale locale = Locale.getDefault();
                if (locale != null) {
                    language = locale.getLanguage();
                    if (LANGUAGE_CHINESE.equalsIgnoreCase(language)) {
                        String countryLanguage = locale.getCountry();
                        if ("TW".equalsIgnoreCase(countryLanguage)) {
                            language = LANGUAGE_CHINESE_TW;
                        } else {
                            language = LANGUAGE_CHINESE;
                        }
                    } else if (LANGUAGE_ENGLISH.equalsIgnoreCase(language)){
                        language = LANGUAGE_ENGLISH;
                    } else {
                        language = LANGUAGE_ENGLISH;
                    }
                }
            }
        } else {
            // A null context ends as English through the empty check below.
            language = LANGUAGE_AUTO;
        }

        // cannot change language, the first one is set defalt.
        if(TextUtils.isEmpty(language)) {
            language = LANGUAGE_ENGLISH;
        }
        return language;
    }

    /**
     * Splits a code at its first dash into language and country: zh-TW gives Locale("zh", "TW")
     * and en gives Locale("en", ""); a dash at index 0 is not split.
     */
    public static Locale getLocaleByLanguage(String language) {
        int index = language.indexOf("-");
        String country = "";
        if (index > 0) {
            country = language.substring(index + 1);
            language = language.substring(0, index);
        }
        return new Locale(language, country);
    }

    public static Locale getLocaleByLanguage(Context context) {
        String language = getLanguage(context);
        return getLocaleByLanguage(language);
    }

    /**
     * Writes synchronously with commit, and does nothing when changing language is not allowed.
     */
    public static void setLanguage(Context context, String language) {
        if (isCanChangeLanguage(context)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).commit();
        }
    }

    /**
     * A null context or application context gives false; the application context is cast to
     * EQLApplication, so any other Application type makes this throw ClassCastException.
     */
    private static boolean isCanChangeLanguage(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return false;
        }
        return ((EQLApplication) context.getApplicationContext()).isCanChangeLanguage();
    }

    /**
     * zh-TW maps to traditional Chinese, zh to simplified Chinese, and every other code to US
     * English.
     */
    public static Locale getAppConfigurationLocale(Context context) {
        String language = getLanguage(context);
        if (language.equals(LANGUAGE_CHINESE_TW)) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (language.equals(LANGUAGE_CHINESE)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return Locale.US;
    }

    /**
     * The preference is written before initAppLanguage reads it back, and the broadcast follows
     * the resource update; when changing is not allowed nothing is stored or applied, but the
     * broadcast is still sent.
     */
    public static void changeLanguage(Context context, String language) {
        setLanguage(context, language);
        initAppLanguage(context, false);
        BroadcastManager.sendLanguageType(context);
    }

    /**
     * Out-of-range positions are ignored; for example 1 selects zh.
     */
    public static void changeLanguage(Context context, int which) {
        List<LanguageOption> languageList = getLanguageList(context);
        if (which >= 0 && which < languageList.size()) {
            LanguageOption option = languageList.get(which);
            changeLanguage(context, option.code);
        }
    }

    /**
     * Compares only the language part of the first resources locale, so a code such as zh-TW never
     * equals it.
     */
    private static boolean checkLanguage(Context context, String language) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String currentLanguage = locale.getLanguage();

        return TextUtils.equals(language, currentLanguage);
    }

}
