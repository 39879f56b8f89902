/*
 * Builds a labelled check box or radio button from XML attributes. It inflates one of two layouts
 * into itself, finds the compound button and its text, and applies the padding, sizes, image, id,
 * text and colour read from the attributes. Taps anywhere on the inflated root flip the button
 * through onClick. Every check change reaches the caller's listener through a
 * CheckedChangeForwarder, which reads the checkedChangeListener field at event time.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.vallevel.standard.activity.sdk.R;

public class EQLCheckBoxView extends RelativeLayout implements View.OnClickListener {

    View rootView;
    TextView checkBoxText;
    CompoundButton checkButton;
    boolean isRadioButton;
    /**
     * Held here rather than on the button, so it can be replaced or cleared at any time;
     * CheckedChangeForwarder reads it on each change.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public EQLCheckBoxView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public EQLCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public EQLCheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EQLCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8, and at density 2 gives
     * 10.5, truncated to 10.
     */
    public static int dpToPx(Context c, float dp) {
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Without an AttributeSet no layout is inflated and rootView, checkButton and checkBoxText
        // stay null, yet the methods below all use these fields.
        if(attrs != null) {

            // The TypedArray is recycled at the end of this block, so every attribute must be read
            // before that point.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EQLCheckBoxView);

            // Getting attributes
            isRadioButton = attributes.getBoolean(R.styleable.EQLCheckBoxView_is_radio_button, false);
            boolean checked = attributes.getBoolean(R.styleable.EQLCheckBoxView_check_box_checked, false);
            // -99 marks an attribute as absent for each lookup here, so an explicit value of -99
            // px or a resource id of -99 is treated as unset.
            int id = attributes.getResourceId(R.styleable.EQLCheckBoxView_check_box_id, -99);
            int padding = attributes.getDimensionPixelSize(R.styleable.EQLCheckBoxView_check_box_padding, -99);
            int img_size = attributes.getDimensionPixelSize(R.styleable.EQLCheckBoxView_check_box_img_size, -99);
            int text_size = attributes.getDimensionPixelSize(R.styleable.EQLCheckBoxView_check_box_text_size, -99);
            int margin_left = attributes.getDimensionPixelSize(R.styleable.EQLCheckBoxView_check_box_margin_left, -99);
            int img_resource_id = attributes.getResourceId(R.styleable.EQLCheckBoxView_check_box_img, -99);
            boolean isMatchParent = attributes.getBoolean(R.styleable.EQLCheckBoxView_check_box_is_match_parent, false);
            boolean is_gray_top = (attributes.getBoolean(R.styleable.EQLCheckBoxView_check_box_is_gray_top, false));

            CharSequence text = attributes.getText(R.styleable.EQLCheckBoxView_check_box_text);
            ColorStateList textColor = attributes.getColorStateList(R.styleable.EQLCheckBoxView_check_box_text_color);


            // Inflating the radio button or check box layout
            if (isRadioButton)
                rootView = LayoutInflater.from(context).inflate(R.layout.eql_radio_button_view, this, true);
            else
                rootView = LayoutInflater.from(context).inflate(R.layout.eql_check_box_view, this, true);


            if (isMatchParent) {
                // The cast requires the eqlCheckBoxLayout view to sit in a RelativeLayout; the
                // changed params are set back so the view requests a new layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.eqlCheckBoxLayout).getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                rootView.findViewById(R.id.eqlCheckBoxLayout).setLayoutParams(layoutParams);
            }

            checkButton = rootView.findViewById(R.id.eqlCompoundButtonView);
            checkBoxText = rootView.findViewById(R.id.eqlCheckBoxText);
            // The listener sits on the inflated root, so taps on the label or padding also reach
            // onClick.
            rootView.setOnClickListener(this);
            // The initial state is set before the forwarder is attached, so it notifies no
            // listener.
            checkButton.setChecked(checked);
            checkButton.setOnCheckedChangeListener(new CheckedChangeForwarder(this));
            ((LinearLayout.LayoutParams) checkButton.getLayoutParams()).gravity = (is_gray_top ? Gravity.TOP : Gravity.CENTER_VERTICAL);
            ((LinearLayout.LayoutParams) checkButton.getLayoutParams()).gravity = (!is_gray_top ? Gravity.CENTER_VERTICAL : Gravity.TOP);

            // Applying Attributes
            if (padding == -99) padding = EQLCheckBoxView.dpToPx(context, 5f);
            // With no padding attribute, 5dp is used on all four sides.
            rootView.setPadding(padding, padding, padding, padding);

            if (img_size != -99) {
                checkButton.getLayoutParams().width = img_size;
                checkButton.getLayoutParams().height = img_size;
            }

            if(text_size != -99) {
                // Pixel units because getDimensionPixelSize already converted the attribute to
                // pixels.
                checkBoxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            }

            // The margin_left value is passed as the right margin; the top margin is 5dp only when
            // is_gray_top is set.
            if(margin_left != -99) ((LinearLayout.LayoutParams) checkButton.getLayoutParams()).setMargins(0, (is_gray_top ? EQLCheckBoxView.dpToPx(context, 5f) : 0), margin_left, 0);

            if (img_resource_id != -99)
                checkButton.setBackgroundResource(img_resource_id);

            // Giving the inner button the supplied id makes findViewById on that id return the
            // compound button rather than this wrapper.
            if(id != -99)
                checkButton.setId(id);

            if(text != null)
                checkBoxText.setText(text);

            if(textColor != null)
                checkBoxText.setTextColor(textColor);

            // Releasing the typed array
            attributes.recycle();
        }
    }

    public boolean getChecked()
    {
        return checkButton.isChecked();
    }

    @Override
    public void onClick(View v) {
        // A checked radio button stays checked on tap; in every other case the state flips, which
        // notifies the listener through the forwarder.
        if(isRadioButton && getChecked())
            return;
        setChecked(!getChecked());
    }

    public void setCheckBoxText(String text) {
        // Null is shown as empty text.
        text = (text == null ? "" : text);
        checkBoxText.setText(text);
    }

    public void setChecked(boolean value) {
        checkButton.setChecked(value);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
