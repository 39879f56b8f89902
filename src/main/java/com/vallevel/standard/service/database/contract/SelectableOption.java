/*
 * A ChoiceOption that also records whether the user selected it; the flag can be set but is not
 * read in this class.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

//带选中状态的选项对象
public class SelectableOption extends ChoiceOption {
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Expose
    private boolean isSelected;
}
