/*
 * Clips the image to a circle centred in the view and can draw a coloured ring along the circle's
 * edge. onDraw rebuilds the clip path on every pass from the current size, and the ring paint is
 * configured once in init.
 */
package com.vallevel.activity.view.roundedimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView shown in a circle, with a ring around it in the border colour. The ring is not drawn
 * while the colour is transparent, which it is until setBorderProgressColor is called.
 */
public class RoundedImageView extends ImageView {

    private static final float BORDER_WIDTH_DP = 2;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
        // Converts 2 dp to pixels with the display density. Example: at density 2 the stroke is 4
        // px.
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH_DP, getResources().getDisplayMetrics()));
    }

    public void setBorderProgressColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        // Uses the shorter side. Example: a 200x100 view gets radius 50 centred at (100, 50), so
        // the image shows as a circle, not an oval.
        final float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is saved and restored around the image only. The ring is drawn afterwards,
        // unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (Color.alpha(borderPaint.getColor()) != 0) {
            // A stroke is centred on its path, so the radius is reduced by half the width.
            // Example: a 4 px stroke on radius 50 draws at 48 and covers 46 to 50, staying inside
            // the circle.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
