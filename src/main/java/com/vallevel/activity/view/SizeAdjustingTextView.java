package com.vallevel.activity.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that resizes its text so that a capital letter fills the view's height, whatever the
 * text is.
 */
public class SizeAdjustingTextView extends TextView {

    /**
     * A separate paint, so that test sizes never touch the paint actually used for drawing.
     */
    private Paint measurePaint;

    public SizeAdjustingTextView(Context context) {
        super(context);
        initPaint();
    }

    public SizeAdjustingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        measurePaint = new Paint();
        measurePaint.set(this.getPaint());
    }

    /*/ Modifies the textsize so that a capital letter fits the given height.
    *
    * @param text - The Text displayed in the TextView.
    * @param height - View's Height in pixel to fit the text to.
    */
    private void fitTextToHeight(String text, int height) {
        // Cant fill if height is 0.
        if (height <= 0)
            return;

        float textSizeMultiplier = 1;
        //Trim (allowed) Height to fit TextView
        int trimmedHeight = (int) ((height - this.getPaddingTop() - this.getPaddingBottom()) * textSizeMultiplier);

        // Copies the current typeface and style before measuring, in case they changed since the
        // last fit.
        measurePaint.set(this.getPaint());

        // binary search for the largest size whose glyph height stays below the available height
        float fontSizeHigh = 100f;
        float fontSizeLow = 2f;
        float fontSize = 1f;
        while (fontSizeHigh-fontSizeLow > .5f) {
            fontSize = (fontSizeLow + fontSizeHigh)/2f;
            measurePaint.setTextSize(fontSize);
            Rect bounds = new Rect();
            measurePaint.getTextBounds("A", 0, 1, bounds);
            double textSizeHeight = - bounds.top + bounds.height();
            if (textSizeHeight < trimmedHeight) {
                fontSizeLow = fontSize;
            } else {
                fontSizeHigh = fontSize;
            }
        }
        // Uses the low bound, which is the largest size known to fit. If nothing fits, this is
        // still 2px.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeLow);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // In UNSPECIFIED mode the size can be 0, and then the fit is skipped.
        int _height = MeasureSpec.getSize(heightMeasureSpec);
        fitTextToHeight(getText().toString(), _height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Does not call super.
        if (h != oldh) fitTextToHeight(getText().toString(), h);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Runs during TextView construction too, before initPaint has created measurePaint. It is
        // only safe there because getHeight() is 0 then, so the early return happens first.
        fitTextToHeight(text.toString(), this.getHeight());
    }
}
