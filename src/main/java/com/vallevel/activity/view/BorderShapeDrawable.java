package com.vallevel.activity.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * ShapeDrawable that draws the shape with its paint and then its outline in the stroke colour.
 * The outline lies inside the bounds, so the whole stroke width shows.
 */
public class BorderShapeDrawable extends ShapeDrawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderShapeDrawable(Shape shape) {
        super(shape);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        // Width 0 means no outline at all, because onDraw skips it; it does not mean a hairline.
        strokePaint.setStrokeWidth(0);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        shape.draw(canvas, paint);
        final float width = strokePaint.getStrokeWidth();
        if (width > 0) {
            final float w = shape.getWidth();
            final float h = shape.getHeight();
            canvas.save();
            // A stroke straddles its path. Shifting by half the width and shrinking by a whole
            // width keeps it inside the bounds. With width 4 on 100x50, the path is drawn at 2,2
            // with a size of 96x46.
            canvas.translate(width / 2, width / 2);
            shape.resize(w - width, h - width);
            shape.draw(canvas, strokePaint);
            // The size is put back so that the next fill uses the full bounds.
            shape.resize(w, h);
            canvas.restore();
        }
    }
}
