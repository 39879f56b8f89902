package com.vallevel.gifview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * View that plays an animated GIF in a loop, centred. With the image type COVER it is scaled to
 * fill the view and the overflow is cropped; otherwise it is drawn at its own size.
 */
public class GifView extends View {

    public enum GifImageType {
        COVER
    }

    private Movie movie;
    private long movieStart;
    private GifImageType imageType;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImageType(GifImageType type) {
        this.imageType = type;
        invalidate();
    }

    public void setGifImage(int resId) {
        setGifImage(getResources().openRawResource(resId));
    }

    /**
     * Decodes the whole stream and closes it. Nothing is shown when it is not a GIF.
     */
    public void setGifImage(InputStream is) {
        try {
            movie = Movie.decodeStream(is);
        } catch (Exception e) {
            // A decode failure leaves movie null, and onDraw then draws nothing.
            movie = null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        // Resetting the start makes a new image play from its first frame.
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero width or height would divide by zero in the COVER scale below.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        // A zero start means the current image has not been drawn yet. The first frame drawn fixes
        // the start, so the loop begins at frame 0 when the image first appears.
        if (movieStart == 0) {
            movieStart = now;
        }
        final int duration = movie.duration();
        // Elapsed time modulo duration loops the animation. For example, a 1000 ms GIF 2500 ms
        // after its start shows time 500. A duration of 0 (a still image) always shows time 0.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

        float scale = 1f;
        if (imageType == GifImageType.COVER) {
            // The larger ratio makes both sides cover the view. For example, a 400x300 view and a
            // 200x100 GIF give ratios 2 and 3. Scale 3 makes the GIF 600x300, and 100 px are
            // cropped on each side.
            scale = Math.max((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        }
        canvas.save();
        // The translation comes before the scale, so the offset is in view pixels. In the example
        // above it is (400-600)/2 = -100.
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Only an animated image schedules the next frame; a still image is drawn once per
        // invalidate.
        if (duration > 0) {
            postInvalidateOnAnimation();
        }
    }
}
