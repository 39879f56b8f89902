/*
 * Holds a list of StyleEntry groups and looks up a colour string by group name and key; the three
 * Type_ constants are the group names callers pass in.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.domain.StyleEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColorConfigs implements Serializable {

    public ColorConfigs() {
        this.dataList = new ArrayList<>();
    }

    public ColorConfigs(List<StyleEntry> dataList) {
        this.dataList = dataList;
    }

    private List<StyleEntry> dataList;

    public static final String Type_AppColorConfig = "AppColorConfig";
    public static final String Type_LogoutColorConfig = "LogoutColorConfig";
    public static final String Type_CourseColorConfig = "CourseColorConfig";

    /**
     * Returns the value from the first entry whose name equals type, so later entries with the
     * same name are never reached; a null list or no match gives an empty string.
     */
    public String getColorByKey(String type, String key) {
        if (dataList != null) {
            for (StyleEntry config : dataList) {
                if (config.getName().equals(type)) {
                    return config.getValueByKey(key);
                }
            }
        }
        return "";
    }
}
