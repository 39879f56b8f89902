/*
 * Drives EQ_PaintView on an EmptyActivity_ with synthetic MotionEvents and reads back what
 * saveActions writes to paint/user-1_page-1.json under the app's storage path. In that JSON,
 * action holds the kept strokes and actionCancel the undone ones, each stroke with a type, width,
 * start and points. Setup sizes the surface to 200 by 100, as it would be when shown, and sets a
 * blue pen of width 6 and an eraser of width 20. The assertions check these values, and the save
 * and restore test reloads the file into a second view.
 */
package com.vallevel.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.fenlaza.standard.Device;
import com.vallevel.activity.EmptyActivity_;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Drawing on the app's drawing screen with touches: the strokes it records, undo and redo, and
 * the drawing saved as JSON and restored into another view.
 */
@RunWith(RobolectricTestRunner.class)
public class EQ_PaintViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EmptyActivity_ screen;
    private EQ_PaintView view;

    @Before
    public void open() {
        Device.prepare(app);
        screen = Robolectric.buildActivity(EmptyActivity_.class).setup().get();
        view = sized(screen);
        view.setColor(Color.BLUE);
        view.setSize(6);
        view.setEraserSize(20);
    }

    @Test
    public void touchesMakePenAndEraserStrokes() throws Exception {
        drag(view, 10, 10, 20, 20, 30, 25);
        // mButton2 turns on the eraser, so the next stroke is saved with type 1 and width 20.
        screen.findViewById(R.id.mButton2).performClick();
        drag(view, 40, 40, 50, 50);
        // a stroke whose finger never lifts is not recorded
        touch(view, MotionEvent.ACTION_DOWN, 60, 60);
        touch(view, MotionEvent.ACTION_MOVE, 70, 70);

        JSONObject saved = save(view);
        JSONArray strokes = new JSONArray(saved.getString("action"));
        // There are two strokes: the pen drag with type 0, width 6, start (10,10) and points
        // (20,20) and (30,25), and the eraser drag.
        assertEquals(2, strokes.length());
        assertStroke(strokes.getJSONObject(0), 0, 6, 10, 10, 20, 20, 30, 25);
        assertEquals(Color.BLUE, strokes.getJSONObject(0).getInt("color"));
        assertStroke(strokes.getJSONObject(1), 1, 20, 40, 40, 50, 50);
        // Nothing was undone, so actionCancel is an empty array.
        assertEquals(0, new JSONArray(saved.getString("actionCancel")).length());
    }

    @Test
    public void undoAndRedoMoveTheLastStrokeAndANewStrokeDropsTheRedo() throws Exception {
        drag(view, 10, 10, 20, 20);
        drag(view, 30, 30, 40, 40);

        // mButton4 undoes the last stroke, moving the one that starts at x 30 into actionCancel;
        // mButton5 later redoes it.
        screen.findViewById(R.id.mButton4).performClick();
        JSONObject saved = save(view);
        assertStarts(saved.getString("action"), 10);
        assertStarts(saved.getString("actionCancel"), 30);

        screen.findViewById(R.id.mButton5).performClick();
        saved = save(view);
        assertStarts(saved.getString("action"), 10, 30);
        assertStarts(saved.getString("actionCancel"));

        screen.findViewById(R.id.mButton4).performClick();
        // A new stroke after an undo empties the redo list, so the redo click after it does
        // nothing and the stroke at 30 is gone.
        drag(view, 50, 50, 60, 60);
        screen.findViewById(R.id.mButton5).performClick();
        saved = save(view);
        assertStarts(saved.getString("action"), 10, 50);
        assertStarts(saved.getString("actionCancel"));
    }

    @Test
    public void aSavedDrawingIsRestoredWithItsUndoneStrokes() throws Exception {
        drag(view, 10, 10, 20, 20, 30, 25);
        view.setEraser();
        drag(view, 40, 40, 50, 50);
        view.undo();
        JSONObject saved = save(view);
        File file = file();

        EQ_PaintView restored = sized(Robolectric.buildActivity(EmptyActivity_.class).setup().get());
        // Reads the same file by folder, user and page, restoring both the kept and the undone
        // strokes.
        restored.loadActions("paint", "user-1", "page-1");
        assertEquals(1, restored.actions.size());
        Stroke pen = restored.actions.get(0);
        assertTrue(pen instanceof PenStroke);
        assertEquals(Color.BLUE, pen.paint.getColor());
        assertEquals(6f, pen.paint.getStrokeWidth(), 0f);
        // Equal path bounds show the pen's points survived the round trip.
        assertEquals(bounds(view.actions.get(0)), bounds(pen));
        assertEquals(1, restored.undoneActions.size());
        Stroke eraser = restored.undoneActions.get(0);
        assertTrue(eraser instanceof EraserStroke);
        // The eraser comes back with a transparent paint colour and its width of 20.
        assertEquals(Color.TRANSPARENT, eraser.paint.getColor());
        assertEquals(20f, eraser.paint.getStrokeWidth(), 0f);

        // an unchanged drawing is not written again
        long written = file.lastModified();
        // Moving the file's time back a minute shows whether the next save rewrites it.
        assertTrue(file.setLastModified(written - 60000));
        restored.saveActions("paint", "user-1", "page-1");
        assertEquals(written - 60000, file.lastModified());

        restored.redo();
        JSONArray both = new JSONArray(save(restored).getString("action"));
        // After redo, the restored view saves the pen stroke and then the redone eraser stroke,
        // each identical in JSON to the first save.
        assertEquals(new JSONArray(saved.getString("action")).getJSONObject(0).toString(), both.getJSONObject(0).toString());
        assertEquals(new JSONArray(saved.getString("actionCancel")).getJSONObject(0).toString(), both.getJSONObject(1).toString());

        // an emptied drawing leaves no file
        restored.resetSession();
        restored.saveActions("paint", "user-1", "page-1");
        assertFalse(file.exists());
    }

    /** The screen's paint view, with the size its surface gets when shown. */
    private static EQ_PaintView sized(EmptyActivity_ screen) {
        EQ_PaintView view = screen.findViewById(R.id.mEQPCView);
        // Sets the 200 by 100 size by calling the SurfaceHolder callback directly.
        view.surfaceChanged(view.getHolder(), PixelFormat.TRANSLUCENT, 200, 100);
        return view;
    }

    private File file() {
        // User and page are joined with an underscore, so user-1 and page-1 give
        // user-1_page-1.json in the paint folder.
        return new File(CoreUtils.getStoragePath(app), "paint" + File.separator + "user-1_page-1.json");
    }

    private JSONObject save(EQ_PaintView view) throws Exception {
        view.saveActions("paint", "user-1", "page-1");
        // Every save is read straight back, so assertions see exactly what was written.
        return new JSONObject(new String(Files.readAllBytes(file().toPath())));
    }

    /** Touches down at the first point, moves through the others, and lifts. */
    private static void drag(EQ_PaintView view, float... xy) {
        // xy holds x,y pairs, and the last pair serves as both a move and the lift;
        // drag(10,10,20,20) sends down at (10,10), move to (20,20) and up at (20,20).
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2)
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private static void touch(EQ_PaintView view, int action, float x, float y) {
        // Down time, event time and meta state are 0, since only the action and position matter to
        // the view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to its pool once it has been dispatched.
        event.recycle();
    }

    private static void assertStroke(JSONObject stroke, int type, float width, float... xy) throws Exception {
        assertEquals(type, stroke.getInt("type"));
        assertEquals(width, stroke.getDouble("width"), 0);
        assertEquals(xy[0], stroke.getJSONObject("start").getDouble("x"), 0);
        assertEquals(xy[1], stroke.getJSONObject("start").getDouble("y"), 0);
        JSONArray points = stroke.getJSONArray("points");
        // The first pair is the start and the rest are points, so three pairs give two points.
        assertEquals(xy.length / 2 - 1, points.length());
        for (int i = 0; i < points.length(); i++) {
            assertEquals(xy[2 + 2 * i], points.getJSONObject(i).getDouble("x"), 0);
            assertEquals(xy[3 + 2 * i], points.getJSONObject(i).getDouble("y"), 0);
        }
    }

    /** The saved strokes, known by the x of their start. */
    private static void assertStarts(String strokes, float... x) throws Exception {
        JSONArray array = new JSONArray(strokes);
        assertEquals(x.length, array.length());
        // With no x given, the array must be empty.
        for (int i = 0; i < x.length; i++)
            assertEquals(x[i], array.getJSONObject(i).getJSONObject("start").getDouble("x"), 0);
    }

    private static RectF bounds(Stroke stroke) {
        RectF bounds = new RectF();
        // Strokes are compared by the bounds of their paths, which gives a value that can be
        // compared with equals.
        stroke.path.computeBounds(bounds, true);
        return bounds;
    }
}
