/*
 * A Switch whose on and off labels can each be swapped for replacement content. During inflation
 * it reads the rTextOn and rTextOff resources and gets a replacement id for each from
 * ResourceUtils. If ResourceUtils applies no contents, both labels are loaded from those
 * resources. getReplaceResIds returns the two ids in on, off order, and setReplaceContents reads
 * the contents in that same order. The E setters defer to replacement contents before using the
 * caller's value.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.vallevel.core.ResourceUtils;
import com.vallevel.standard.activity.sdk.R;

@SuppressLint("AppCompatCustomView")
public class ReplaceSwitch extends Switch implements Replaceable {

    /**
     * Either label resource id stays 0 when its attribute is missing, and its matching replacement
     * id is then derived from 0.
     */
    private int onTextResId = 0;
    private int replaceOnResId = 0;
    private int offTextResId = 0;
    private int replaceOffResId = 0;

    /**
     * Built from code alone, the switch skips loadAttributes, so all four ids stay 0.
     */
    public ReplaceSwitch(Context context) {
        super(context);
    }

    public ReplaceSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    public ReplaceSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Loads all required attributes of this class from resources file.
     *
     * @param context  the context of the activity.
     * @param attrs    the attributes needed to be loaded from resources file.
     * @param defStyle same with {@link Context#obtainStyledAttributes(AttributeSet, int[], int, int)}.
     */
    void loadAttributes(Context context, AttributeSet attrs, int defarStyle, int defStyle) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReplaceText, defarStyle, defStyle);
                onTextResId = a.getResourceId(R.styleable.ReplaceText_rTextOn, 0);
                offTextResId = a.getResourceId(R.styleable.ReplaceText_rTextOff, 0);
                // Both attributes are read before the array is recycled; reading after recycle is
                // not allowed.
                a.recycle();

                replaceOnResId = ResourceUtils.getReplaceResId(onTextResId, getContext());
                replaceOffResId = ResourceUtils.getReplaceResId(offTextResId, getContext());

                if (!ResourceUtils.applyReplaceContents(this)) {
                    // The check for 0 avoids looking up a missing resource; for example, with only
                    // rTextOn set, the on label is its string and the off label becomes "".
                    setTextOn(onTextResId != 0 ? getContext().getString(onTextResId) : "");
                    setTextOff(offTextResId != 0 ? getContext().getString(offTextResId) : "");
                }

            } catch (Exception ex) {
                // Do nothing.
            }
        }
    }

    @Override
    public int[] getReplaceResIds() {
        // The order is fixed at on, off: index 0 matches setTextOn and index 1 matches setTextOff
        // below.
        return new int[]{this.replaceOnResId, this.replaceOffResId};
    }

    @Override
    public void setReplaceContents(String[] contents) {
        // The array must have at least two entries; a shorter one throws before or after the on
        // label is set.
        this.setTextOn(contents[0]);
        this.setTextOff(contents[1]);
    }

    public void setTextOffE(String value) {
        // If replacement contents are applied, the value is ignored and the replacement labels are
        // kept.
        if (ResourceUtils.applyReplaceContents(this)) {
            return;
        }
        setTextOff(value);
    }

    public void setTextOnE(String value) {
        if (ResourceUtils.applyReplaceContents(this)) {
            return;
        }
        setTextOn(value);
    }
}
