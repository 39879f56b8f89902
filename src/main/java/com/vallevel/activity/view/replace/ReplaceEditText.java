/*
 * An EditText whose hint, not its text, can be swapped for replacement content. When inflated with
 * attributes, it reads the rText string resource and gets a replacement id for it from
 * ResourceUtils. If ResourceUtils reports no contents applied, the resource becomes the hint. The
 * Replaceable methods report that single id and set the hint, so the user's typed text is never
 * touched.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.vallevel.core.ResourceUtils;
import com.vallevel.standard.activity.sdk.R;

@SuppressLint("AppCompatCustomView")
public class ReplaceEditText extends EditText implements Replaceable {

    private int replaceResId = 0;
    private int hintResId = 0;

    /**
     * Without an AttributeSet nothing is loaded and both ids remain 0.
     */
    public ReplaceEditText(Context context) {
        super(context);
    }

    public ReplaceEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }

    public ReplaceEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
    }

    void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReplaceText, defStyleAttr, defStyleRes);
                hintResId = a.getResourceId(R.styleable.ReplaceText_rText, 0);
                // The array is freed before the ResourceUtils calls, so a later exception cannot
                // leak it.
                a.recycle();

                replaceResId = ResourceUtils.getReplaceResId(hintResId, getContext());

                // If nothing was applied, the plain rText resource is used as the hint.
                if (!ResourceUtils.applyReplaceContents(this)) {
                    setHint(hintResId);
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
        // Index 0 is required; an empty array throws ArrayIndexOutOfBoundsException.
        this.setHint(contents[0]);
    }

    public void setHintE(String value) {
        // Replacement contents take priority: when they apply, the passed hint is ignored.
        if (ResourceUtils.applyReplaceContents(this)) {
            return;
        }
        setHint(value);
    }
}
