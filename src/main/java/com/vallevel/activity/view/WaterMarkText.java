/*
 * Text view that can draw its text with an outline. When an outline width is set, onDraw paints
 * the text twice: first stroked in the outline colour, then filled in the normal text colour on
 * top. Invalidation is blocked while those two passes swap colours. The outline colour and width
 * come from XML attributes or the setters.
 */
package com.vallevel.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

@SuppressLint("AppCompatCustomView")
public class WaterMarkText extends TextView {


    /**
     * Replaced in initAttributes by the attribute value or the current text colour.
     */
    private int outlineColor = -1;

    private float outlineWidth = 0.0F;
    private boolean drawingOutline = false;

    public WaterMarkText(Context context) {
        this(context, null);
        initAttributes(context,null, 0);
    }

    public WaterMarkText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs, 0);
    }

    public WaterMarkText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Text is centred on both axes, with or without attributes.
        setGravity(Gravity.CENTER);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkText);
            outlineColor = a.getColor(R.styleable.WaterMarkText_outlineColor, getCurrentTextColor());
            // Read in pixels; when missing it is 0, which turns the outline off.
            outlineWidth = a.getDimensionPixelSize(R.styleable.WaterMarkText_outlineWidth, 0);

            a.recycle();
        } else {
            outlineColor = getCurrentTextColor();
            outlineWidth = 0;
        }
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw calls invalidate; ignoring it here keeps the colour swaps
        // from scheduling another draw on every frame.
        if (drawingOutline) {
            return;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (outlineWidth > 0) {
            drawingOutline = true;
            Paint p = getPaint();
            int currentTextColor = getCurrentTextColor();

            // FILL_AND_STROKE widens each glyph by the stroke, so this pass paints the outline,
            // and the fill pass below covers its middle.
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeWidth(outlineWidth);
            setTextColor(outlineColor);
            super.onDraw(canvas);

            // Restoring the colour and leaving the paint in FILL with zero stroke keeps later
            // draws unaffected by the outline pass.
            setTextColor(currentTextColor);
            p.setStyle(Paint.Style.FILL);
            p.setStrokeWidth(0);
            super.onDraw(canvas);
            drawingOutline = false;

        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setStrokeWidth(float width) {
        // Takes the width in dp; the other overload accepts any TypedValue unit, for example
        // COMPLEX_UNIT_SP.
        outlineWidth = CoreUtils.dpToPx(getContext(), width);
    }

    public void setStrokeWidth(int unit, float width) {
        outlineWidth = TypedValue.applyDimension(unit, width, getContext().getResources().getDisplayMetrics());
    }

}
