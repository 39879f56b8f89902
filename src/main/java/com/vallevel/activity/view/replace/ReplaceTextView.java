/*
 * A TextView whose text can be swapped for replacement content. When inflated with attributes, it
 * reads the rText string resource and gets a replacement id for it from ResourceUtils. It then
 * asks ResourceUtils to apply replacement contents, and shows the resource's own text only if that
 * returns false. Through Replaceable it exposes that single replacement id and accepts the text to
 * display.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vallevel.core.ResourceUtils;
import com.vallevel.standard.activity.sdk.R;

@SuppressLint("AppCompatCustomView")
public class ReplaceTextView extends TextView implements Replaceable {

    private int replaceResId = 0;
    private int textResId = 0;

    /**
     * With no AttributeSet there is nothing to load, so both ids remain 0.
     */
    public ReplaceTextView(Context context) {
        super(context);
    }

    public ReplaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    public ReplaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                textResId = a.getResourceId(R.styleable.ReplaceText_rText, 0);
                // The array is recycled before the ResourceUtils work, so an exception there
                // cannot leave it held.
                a.recycle();

                // This id is what getReplaceResIds returns as its only element.
                replaceResId = ResourceUtils.getReplaceResId(textResId, getContext());

                // When no replacement was applied, the rText resource itself is shown.
                if (!ResourceUtils.applyReplaceContents(this)) {
                    setText(textResId);
                }

            } catch (Exception ex) {
                // Do nothing.
            }
        }
    }

    @Override
    public int[] getReplaceResIds() {
        return new int[]{this.replaceResId};
    }

    @Override
    public void setReplaceContents(String[] contents) {
        // Only the first element is used; an empty array throws ArrayIndexOutOfBoundsException.
        this.setText(contents[0]);
    }

    public void setTextE(String value) {
        // When replacement contents are applied, the given value is dropped, so callers cannot
        // overwrite the replacement text.
        if (ResourceUtils.applyReplaceContents(this)) {
            return;
        }
        setText(value);
    }
}
