/*
 * Holds one culture's list of name/value entries and resolves a braced placeholder in a format
 * string against them, matching entry names without regard to case.
 */
package com.vallevel.domain.localization;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Localization {
    @Expose
    private String culture;
    @Expose
    private List<LocalizationEntry> items;

    public String getCulture() {
        return this.culture;
    }

    // Replaces the first {key} placeholder with the matching entry's value.
    public String localize(String formatName) {
        if (this.items == null) {
            return "";
        }
        // The lazy match takes the first, shortest braced run: "{title} of {page}" gives key
        // "title"; every copy of that placeholder is then replaced, and each literal backslash-n
        // becomes a newline; no braces or no matching entry gives an empty string.
        Matcher m = Pattern.compile("\\{.+?\\}").matcher(formatName);
        if (m.find()) {
            String name = formatName.substring(m.start(), m.end());
            String lookupKey = name.substring(1, name.length() - 1);
            for (LocalizationEntry entry : this.items) {
                if (entry.getName().equalsIgnoreCase(lookupKey)) {
                    return formatName.replace(name, entry.getValue()).replace("\\n", "\n");
                }
            }
        }
        return "";
    }
}
