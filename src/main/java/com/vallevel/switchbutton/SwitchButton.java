/*
 * A plain subclass of Switch that declares the three usual view constructors, each of which passes
 * its arguments straight to Switch, so it inflates from layout XML with or without a default
 * style.
 */
package com.vallevel.switchbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the settings screen.
 */
@SuppressLint("AppCompatCustomView")
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
