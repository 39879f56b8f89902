// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (barcode scanner; the served 1.9.8 lacks
// setIsAutoEnlarged and setFinderViewPosition): a camera preview that reads barcodes from its frames with zxing
// and draws the viewfinder border where it is told.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private final SurfaceView preview;
    private final Paint borderPaint = new Paint();
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private Camera camera;
    private int cameraId = -1;
    private boolean surfaceReady;
    private boolean squareViewFinder;
    private Rect finderOnScreen;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GREEN);
        setWillNotDraw(false);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    /** Opens the back camera and starts reading; without a camera the view stays empty. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = id;
                break;
            }
        }
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Reads again after a result, reporting to the given handler. */
    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void setSquareViewFinder(boolean square) {
        squareViewFinder = square;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** The stand-in never zooms in on small codes, so there is nothing to turn on or off. */
    public void setIsAutoEnlarged(boolean autoEnlarged) {
    }

    /** Places the viewfinder at a rectangle given in screen coordinates. */
    public void setFinderViewPosition(Rect rectOnScreen) {
        finderOnScreen = rectOnScreen == null ? null : new Rect(rectOnScreen);
        invalidate();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            stopCamera();
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        return (info.orientation - rotation * 90 + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (resultHandler == null || camera == null || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        Result result = null;
        try {
            // Decodes the whole preview frame as the camera delivers it, unrotated, whereas the
            // library crops the frame to the viewfinder area and rotates portrait frames before
            // decoding, so codes outside the drawn border can still be read here.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        final ResultHandler handler = resultHandler;
        final Result found = result;
        // Unlike the library, which clears its result handler and stops the camera preview before
        // passing on a result, this stub keeps both. The preview keeps running, but no frame is
        // read until resumeCameraPreview sets the one-shot callback again.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleResult(found);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect finder;
        if (finderOnScreen != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            finder = new Rect(finderOnScreen);
            finder.offset(-location[0], -location[1]);
        } else {
            int side = Math.min(getWidth(), getHeight()) * 5 / 8;
            int width = squareViewFinder ? side : getWidth() * 3 / 4;
            int height = squareViewFinder ? side : getHeight() * 3 / 4;
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            finder = new Rect(left, top, left + width, top + height);
        }
        // Only a plain rectangle outline is drawn. The library's viewfinder also darkens the area
        // outside the frame and animates a laser line.
        canvas.drawRect(finder, borderPaint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
