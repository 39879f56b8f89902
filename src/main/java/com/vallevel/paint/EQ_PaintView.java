/*
 * Implements a freehand drawing surface whose strokes are kept as an undoable list, rendered into
 * an off-screen bitmap and copied onto a transparent, on-top SurfaceView by a background loop.
 * Touch events build pen or eraser strokes on the stroke canvas of the layer that setLayerSize
 * picks; it keeps one pair of bitmaps per surface size and replays the stroke list into it. undo,
 * redo and redraw rebuild that bitmap from the list, while saveActions and loadActions persist
 * both the done and undone lists as JSON in a per-user, per-resource file. The canvases and
 * bitmaps stay null until a positive size reaches setLayerSize, so drawing and capture depend on
 * surfaceChanged having run.
 */
package com.vallevel.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Suppresses the lint warning for onTouchEvent consuming touches without a performClick call.
 */
@SuppressLint("ClickableViewAccessibility")
public class EQ_PaintView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * The stroke being drawn between ACTION_DOWN and ACTION_UP; it joins actions only on
	 * ACTION_UP.
	 */
	private Stroke currentStroke = null;
	DrawThread drawThread;
	
	/**
	 * strokeCanvas draws into frontBitmap and snapshotCanvas into backBitmap; setLayerSize swaps
	 * all four whenever the surface size changes.
	 */
	Canvas strokeCanvas;
	Canvas snapshotCanvas; 
	Bitmap frontBitmap; 
	Paint paint; 
	Gson gson;

	/**
	 * 绘制线程
	 * 
	 */
	class DrawThread extends Thread {
		/**
		 * Set by surfaceCreated before start and cleared by surfaceDestroyed, which then joins the
		 * thread.
		 */
		public boolean running = false;
		/**
		 * Frames are still drawn while paused; only the sleep between them grows from 5 ms to 50
		 * ms.
		 */
		public boolean paused = false;
		private SurfaceHolder holder;

		public DrawThread(SurfaceHolder holder) {		
			this.running = false;
			this.paused = false;
			this.holder = holder;
		}

		@Override
		public void run() {
			while (running) {
				Canvas c = null;
				try {
					// lockCanvas returns null while the surface is not ready, and that frame is
					// skipped rather than drawn.
					synchronized (holder) {
						c = holder.lockCanvas();
						if (c != null) {
							drawFrame(c);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
					try {
						Thread.sleep(!paused ? 5 : 50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

 
 /**
  * One layer per surface size: bitmap and canvas hold the rendered strokes shown on screen, while
  * cacheBitmap and cacheCanvas are where captureBase64 composes a snapshot.
  */
 class Layer{
	 public Bitmap bitmap;
	 public Bitmap  cacheBitmap;
	 public Canvas canvas;
	 public Canvas  cacheCanvas;
 }
 
	public static String TAG = "EQ_Paint";
	private int color = Color.RED;
	/**
	 * actions holds committed strokes in drawing order; undoneActions is the redo stack, whose
	 * last element is redone first and which every touch-down empties.
	 */
	List<Stroke> actions;
	List<Stroke> undoneActions;
	int strokeCount = -1;
	/**
	 * startStroke reads 0 as pen and 1 as eraser; any other value makes touches draw nothing.
	 */
	private int mode = 0;
	private int penSize = 10;
	private int eraserSize = 10;
	private SurfaceHolder holder;	 
	
	int viewWidth = -1;
	int viewHeight = -1;  
	
	/**
	 * Unlike the attribute constructor, this one leaves holder unset and registers no surface
	 * callback.
	 */
	public EQ_PaintView(Context context) {
		super(context);
		actions = new ArrayList<Stroke>();
		undoneActions = new ArrayList<Stroke>();
	}

	private boolean ready = true;
	public boolean touchEnabled = true;
	public boolean hideLayer = false;
	public EQ_PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获得SurfaceHolder对象
		holder = getHolder();
		// 添加SurfaceHolder的回调函数
		holder.addCallback(this);
		// 设置可获得焦点
		this.setFocusable(true);
		actions = new ArrayList<Stroke>();
		undoneActions = new ArrayList<Stroke>();
		// The layout editor skips this call, since it only matters on a real window.
		if (!isInEditMode()) { 
			this.setZOrderOnTop(true);
		}
		 
		  
		// With the surface on top of the window, a translucent format lets the views underneath
		// show through the transparent pixels.
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}

 
	public void setBgBitmap(Bitmap bmp){
		 
	}
	
	 /**
	  * Keyed by "width/height", so returning to an earlier size reuses its bitmaps instead of
	  * allocating new ones.
	  */
	 HashMap<String, Layer> layerCache = new HashMap<String, Layer>();
	 
	Bitmap backBitmap =null; 
	
	
	/**
	 * Set by stroke edits and resetSession, cleared by clearActions; saveActions writes nothing
	 * while it is false.
	 */
	boolean dirty = false;
	/**
	 * Bounds used by computeFitScale when captureBase64 scales the snapshot down.
	 */
	int maxWidth = 1024;
	int maxHeight = 1024;
	/**
	 * captureBase64 passes this value as compressBitmap's maxSize, a limit in KB, so snapshots aim
	 * at 100 KB.
	 */
	int  jpegQuality = 100;

	/**
	 * Returns the factor that shrinks the longer side to maxW, or 1 when both sides already fit.
	 * Example with 2000x1500 and 1024 limits: offset 1.333, newMin 1365 exceeds 1024, so newMax is
	 * 1024 and scale is 1024/2000 = 0.512. A square 2048x2048 takes the else branch: newMax 1024,
	 * scale 0.5.
	 */
	private  float computeScale(int w, int h, int maxW, int maxH){
		int minValue = Math.min(w, h);
		int maxValue = Math.max(w, h);
		int maxTarget = maxW;
		int minTarget = maxH;
		float scale = 1; 
		if(minValue>minTarget || maxValue>maxTarget){
			double offset = (maxValue*1.0)/minValue;
			int newMin = (int) Math.floor(offset*minTarget);
			int newMax = 0;
			if(newMin>maxTarget){
				newMax = maxTarget;
				newMin = (int)Math.floor(maxTarget/offset);
			}else{
				newMax = newMin;
				newMin = minTarget;
			} 
			scale = ((float)newMax)/maxValue;
		} 
		return scale;
	}
	
	private float computeFitScale(int w,int h){
		return computeScale(w, h, maxWidth, maxHeight);
	}
 
	
	/**
	 * Mode.CLEAR wipes every pixel to fully transparent whatever colour is passed.
	 */
	private void clearCanvas(Canvas cc){
		cc.drawColor(Color.TRANSPARENT, Mode.CLEAR);
	}
	
	/**
	 * Creates the thread lazily; surfaceDestroyed nulls it so the next surfaceCreated starts a
	 * fresh Thread, since a Thread object cannot be started twice.
	 */
	private DrawThread getThread() {
		if (drawThread == null) {
			drawThread = new DrawThread(holder);
		}
		return drawThread;
	}

	/**
	 * Searches JPEG quality between 100 and 0 for output no larger than maxSize KB and returns the
	 * stream holding the last attempt.
	 */
	public ByteArrayOutputStream compressBitmap(Bitmap bitmap,int maxSize){
		ByteArrayOutputStream boas = new ByteArrayOutputStream();
		compressToSize(100,0,bitmap,maxSize,boas);
		return boas;
	}
	/**
	 * Binary search on quality with sizes in whole KB (integer division by 1024). Example with
	 * maxSize 100: quality 100 gives 300 KB and quality 0 gives 20 KB, so quality 50 is tried; at
	 * 80 KB it is under the limit and the search recurses on 100..50.
	 */
	private void compressToSize(int maxQuality, int minQuality,Bitmap bitmap,int maxSize,ByteArrayOutputStream boas) {
		boas.reset();
		bitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, boas);
		int len1 = boas.toByteArray().length;
		int size1 = (int) (len1 / 1024);
		if(size1<=maxSize) return;
			boas.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, minQuality, boas);
			int len2 = boas.toByteArray().length;
			int size0 = (int) (len2 / 1024);
			// Even the lowest quality is too large, so that smallest output stays in the stream.
			if(size0>=maxSize) return; 
				// With adjacent qualities the stream still holds the minQuality output, because
				// maxQuality overshot above.
				if ((maxQuality - minQuality) == 1) {
					return;
				}  
				int newTempQuality = (maxQuality + minQuality) / 2;
				boas.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, newTempQuality, boas);
				int len3 = boas.toByteArray().length;
				int tmpSize = (int) (len3 / 1024);
				if(tmpSize==maxSize) return; 
				int newMax = newTempQuality;
				int newMin = minQuality;
				// Under the limit means quality can rise, so the upper half is searched; otherwise
				// the lower half.
				if(tmpSize<maxSize){
					newMax = maxQuality;
					newMin = newTempQuality;
				} 
				compressToSize(newMax,newMin,bitmap, maxSize,boas);  
	} 
	
	public String captureBase64(View sub){
		return captureBase64(sub,null);
	}
	
	
	/**
	 * Composes white, then the background view, then the overlay view and finally the strokes into
	 * backBitmap, scales it to fit maxWidth x maxHeight and returns the JPEG as Base64.
	 */
	public String captureBase64(View background,View overlay) {   
		clearCanvas(snapshotCanvas);
		snapshotCanvas.drawColor(Color.WHITE);
		
		if(background!=null){
			background.draw(snapshotCanvas); 
		}
		
		if(overlay!=null){
			overlay.draw(snapshotCanvas); 
		}
		
		snapshotCanvas.drawBitmap(frontBitmap, 0, 0,null);
		
		 
		// backBitmap belongs to the same layer as frontBitmap, so its size is the current view
		// size.
		int w = backBitmap.getWidth();
		int h = backBitmap.getHeight();
		float scale = computeFitScale(w, h);
		 
		ByteArrayOutputStream boas=null;
		if(scale!=1){
			Matrix matrix = new Matrix();  
			matrix.postScale(scale, scale);
			Bitmap newScaled = Bitmap.createBitmap(backBitmap, 0, 0, backBitmap.getWidth(), backBitmap.getHeight(), matrix, true);
			boas = compressBitmap(newScaled,jpegQuality);
			// The scaled copy is only needed for compression, so its pixels are freed straight
			// away.
			newScaled.recycle();
			System.gc();
		}else{
			boas = compressBitmap(backBitmap,jpegQuality);
		}  
		  
		try {
			// Closing a ByteArrayOutputStream has no effect; toByteArray still returns the data.
			boas.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		byte[] buffer = boas.toByteArray();    
		// Base64.DEFAULT inserts line breaks into the encoded text.
		String quesBase64 = Base64.encodeToString(buffer, 0, buffer.length, Base64.DEFAULT);
		return quesBase64;
	}

	 
	/**
	 * Runs on the draw thread: wipes the surface and, unless hideLayer is set, copies the stroke
	 * bitmap, so hiding the layer shows an empty transparent surface.
	 */
	public void drawFrame(Canvas canvas) {
		if (canvas == null)
			return;
		
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		
		if(!this.hideLayer){
		  canvas.drawBitmap(frontBitmap, 0, 0,null);
		}
	}
	
	public void release(){
		
	} 

	/**
	 * Moves the last committed stroke onto the redo stack, then rebuilds the stroke bitmap by
	 * replaying the remaining strokes from a cleared canvas.
	 */
	public void undo() {
		if (actions != null && actions.size() > 0) {
			clearCanvas(strokeCanvas);
			Stroke stroke = actions.get((actions.size() - 1));
			undoneActions.add(stroke);
			actions.remove(stroke);
			dirty = true;
			for (Stroke s : actions) {
				if (s instanceof PenStroke) {
					strokeCanvas.drawPath(((PenStroke) s).path, ((PenStroke) s).paint);
				}
				if (s instanceof EraserStroke) {
					strokeCanvas.drawPath(((EraserStroke) s).path, ((EraserStroke) s).paint);
				}
			} 
		}
	}

	
	
	/**
	 * Replays every committed stroke onto the current stroke canvas; setLayerSize relies on it to
	 * fill a freshly chosen layer.
	 */
	public void redraw() {
		clearCanvas(strokeCanvas);
		if( actions!=null && actions.size()>0){
		for (Stroke s : actions) {
			 
				strokeCanvas.drawPath( s.path, s.paint);
			 
		}
		}
	}

	/**
	 * Moves the most recently undone stroke back onto actions and replays the whole list from a
	 * cleared canvas.
	 */
	public void redo() {
		if (undoneActions.size() < 1) {
			return;
		}

		clearCanvas(strokeCanvas);

		if (undoneActions != null && undoneActions.size() > 0) {
			Stroke stroke = undoneActions.get((undoneActions.size() - 1));
			actions.add(stroke);
			undoneActions.remove(stroke);
			dirty = true;

			for (Stroke s : actions) {
				if (s instanceof PenStroke) {
					strokeCanvas.drawPath(((PenStroke) s).path, ((PenStroke) s).paint); 
				}
				if (s instanceof EraserStroke) {
					strokeCanvas.drawPath(((EraserStroke) s).path, ((EraserStroke) s).paint);
				}
			}
			 
		}
	}

	/**
	 * Turns a JSON array of stroke records into strokes, drawing each one onto strokeCanvas when
	 * draw is set. Any exception is swallowed and the strokes parsed so far are returned.
	 */
	private List<Stroke> parseActions(String actionString, boolean draw) {
		List<Stroke> tempActions = new ArrayList<Stroke>();
		 
		try {
			if (actionString != null && !"".equals(actionString)) {
				Gson gson = getGson(); 
				java.lang.reflect.Type type = new StrokeListToken(this).getType();
				List<Stroke.StrokeRecord> drawActions =  gson.fromJson(actionString, type);
				Stroke stroke = null;
				for (Stroke.StrokeRecord dd : drawActions) {
					// Type 0 is a pen with colour and width; every other type becomes an eraser,
					// whose paint gets only the width.
					if (dd.type == 0) {// pen
						Paint paint = new Paint();
						paint.setColor(dd.color);
						paint.setStrokeWidth(dd.width);
						stroke = new PenStroke(dd.start.x, dd.start.y, paint);
					} else {
						Paint paint = new Paint();
						paint.setStrokeWidth(dd.width);
						stroke = new EraserStroke(dd.start.x, dd.start.y, paint);
					}
					stroke.restore(dd);
					if (draw && strokeCanvas != null) {
						strokeCanvas.drawPath(stroke.path, stroke.paint); 
					}
					tempActions.add(stroke);
				} 
			}
		} catch (Exception e) { 
		}
		return tempActions;
	}
 
	
	/**
	 * Reads folder/userId_resId.json under the storage root and replaces both stroke lists when it
	 * has an "action" entry, drawing the restored strokes if a canvas exists. Blank ids or a
	 * missing file leave the state unchanged, and dirty is not touched.
	 */
	public void loadActions(String folder,String userId, String resId) {
		if (userId == null || "".equals(userId)) {
			return;
		}
		if (resId == null || "".equals(resId)) {
			return;
		}
		
	    String path = getOrCreateFolder(folder);
		File f = new File(path + File.separator + userId + "_" + resId + ".json"); 
		if(f.exists()){
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(f);
			} catch (Exception e) {
			}
			try { 
				byte[] buffer;
				try {
					buffer = new byte[fileInputStream.available()];
					fileInputStream.read(buffer);
					String stream = new String(buffer);
					JSONObject jo = new JSONObject(stream);
					if (jo.has("action")) {// 有该信息的活，就赋值给 actions与undoActions,无的活，不理
						actions = new ArrayList<Stroke>();
						if (strokeCanvas != null) {
							clearCanvas(strokeCanvas);
						}
						List<Stroke> savedActions = parseActions(jo.getString("action"), true);
						actions.addAll(savedActions);
						
						undoneActions = new ArrayList<Stroke>();
						// A missing "actionCancel" key throws here and is swallowed, leaving
						// actions restored and the redo stack empty.
						List<Stroke> undoActions = parseActions(jo.getString("actionCancel"),false);
						undoneActions.addAll(undoActions);
					} 
				} catch (Exception e) { 
				}
			} catch (Exception e1) {
			}finally{
				if(fileInputStream!=null){
					try {
						fileInputStream.close();
					} catch (Exception e) { 
					} 
				} 
			} 
		} 
	}
	
	 
	/**
	 * Builds the path under CoreUtils.getStoragePath and creates the directory tree when absent.
	 */
	public String getOrCreateFolder(String folderName){
		String rootFolder = CoreUtils.getStoragePath(getContext());
		String path = rootFolder+File.separator+folderName;
		File folder = new File(path);
		if(!folder.exists()){
			folder.mkdirs();
		} 
		return path;
	}
	
	/**
	 * Recycles both bitmaps of every cached layer and empties the cache; a failure on one layer
	 * does not stop the others. The view's bitmap and canvas fields still point at the recycled
	 * objects until setLayerSize picks a new layer.
	 */
	public void recycleLayers(){
		Set<String> keys = layerCache.keySet();
		Iterator<String> kitr = keys.iterator();
		while(kitr.hasNext()){
			String key = kitr.next();
			try { 
				Layer ll = layerCache.get(key);
				
				 ll.canvas = null;
				 
				 ll.cacheCanvas = null;
				 
				Bitmap bbmp = ll.bitmap;
				ll.bitmap = null;
				if (!bbmp.isRecycled()) {
					bbmp.recycle();
				}
				
				bbmp = ll.cacheBitmap;
				ll.cacheBitmap = null;
				if (!bbmp.isRecycled()) {
					bbmp.recycle();
				}
			} catch (Exception e) { 
			} 
		}
		layerCache.clear();
	}
	
	/**
	 * Records the size, then selects the layer for it, creating and caching a pair of ARGB_8888
	 * bitmaps on first use, and replays the strokes into it. A non-positive dimension is stored
	 * but selects no layer.
	 */
	void setLayerSize(int w, int h){
		this.viewWidth = w;
		this.viewHeight = h;
		
		if(viewWidth<=0||viewHeight<=0){
			return;
		}

		String key = String.format("%s/%s", viewWidth,viewHeight);
		Layer layer = null;
		if(layerCache.containsKey(key)){
			layer =  layerCache.get(key);
		}else{
			EQLApplication.logInfo("epa", "new："+viewWidth+"/"+viewHeight);
			layer = new Layer(); 
			layer.bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			
			 layer.cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
						Bitmap.Config.ARGB_8888);
			 
			 layer.canvas = new Canvas(layer.bitmap);
			 layer.cacheCanvas = new Canvas(layer.cacheBitmap);
			 
			 // Forces anti-aliasing and bitmap filtering on every paint drawn through the stroke
			 // canvas.
			 layer.canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			 
			 layerCache.put(key, layer);
		}
		
		frontBitmap = null; 
		frontBitmap = layer.bitmap;
		
		backBitmap = null; 
		backBitmap = layer.cacheBitmap;
		
		strokeCanvas = layer.canvas;
		snapshotCanvas = layer.cacheCanvas;
		
		redraw();
	}
   
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {  
		// Ignores zero sizes and repeats of the current size, so setLayerSize runs only on a real
		// change.
		if(width>0&&height>0&&(viewWidth!=width||viewHeight!=height)){
			EQLApplication.logInfo("epa", width+"/"+height);
			setLayerSize(width, height);
		} 
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) { 
		// Starting twice would throw, which holds only because surfaceDestroyed nulls the thread
		// first.
		getThread().running = true;
		getThread().start();
		Log.e(TAG, "surfaceCreated...");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { 
		getThread().running = false;
		boolean retry = true;
		// Retries the join after an interruption so the loop has surely stopped before the surface
		// goes away.
		while (retry) {
			try {
				getThread().join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
				e.printStackTrace();
			}
		}
		drawThread = null; 
		Log.e(TAG, "surfaceDestroyed...");
	}

	/**
	 * Empties both stroke lists and wipes the stroke bitmap of every cached layer, not only the
	 * visible one, and marks the drawing unmodified.
	 */
	public void clearActions() {
		dirty = false;
		if (actions != null) {
			actions.clear();
		} 
		if (undoneActions != null) {
			undoneActions.clear();
		}  
		Set<String> keys = layerCache.keySet();
		Iterator<String> kitr = keys.iterator();
		while(kitr.hasNext()){
			String key = kitr.next();
			Layer ll = layerCache.get(key);
			clearCanvas(ll.canvas);
		}
	}

	public void resetSession() {
		clearActions();
		// Setting dirty after the clear lets the next saveActions delete the saved file, since it
		// deletes before finding both lists empty.
		dirty = true;
	}

	public boolean isModified() {
		return dirty;
	}

	/**
	 * Writes both stroke lists as JSON records, plus the current colour and sizes, to
	 * folder/userId_resId.json. The old file is deleted first; when both lists are empty no new
	 * file is written, and write failures are only printed.
	 */
	public void saveActions(String folder,String userId, String resId) {
		if (!dirty) {
			return;
		}
 
		if (userId == null || "".equals(userId)) {
			return;
		}
		if (resId == null || "".equals(resId)) {
			return;
		}
		
		String wxPath = getOrCreateFolder(folder); 
		
		File f = new File(wxPath + File.separator + userId + "_" + resId + ".json");
		if (f.exists()) {
			f.delete();
		}
		if ((actions == null || actions.size() == 0)&& (undoneActions == null || undoneActions.size() == 0)) {
			return;
		}
		
		JSONObject jo = new JSONObject();
		try { 
			List<Stroke.StrokeRecord> drawActions = new ArrayList<Stroke.StrokeRecord>();
			if (actions != null ) {
				for (Stroke s : actions) {
					 Stroke.StrokeRecord record = s.record;
					 drawActions.add(record);
				}
			} 
			jo.put("action",getGson().toJson(drawActions));
			
			List<Stroke.StrokeRecord> undoActions = new ArrayList<Stroke.StrokeRecord>();
			if (undoneActions != null ) {
				for (Stroke s : undoneActions) {
					Stroke.StrokeRecord record = s.record;
					undoActions.add(record);
					 
				}
			}  
			jo.put("actionCancel",getGson().toJson(undoActions));  
			// loadActions reads back only the stroke lists; these three values are stored but not
			// restored there.
			jo.put("color", color);
			jo.put("size", penSize);
			jo.put("eraserSize", eraserSize);   
		} catch (Exception e) { 
			 
		} 
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try { 
			fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			bos.write(jo.toString().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(bos!=null){
			 try {
				bos.close();
			} catch (Exception e) { 
			}
			} 
			if(fos!=null){
			 try {
				 fos.close();
			 } catch (Exception e) { 
			 }
			} 
		} 
	}
 

	public int getSize() {
		return penSize;
	}

	public void setSize(int size) {
		this.penSize = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getEraserSize() {
		return eraserSize;
	}

	public void setEraserSize(int size) {
		this.eraserSize = size;
	}

	public void setPen() {
		this.mode = 0;
	}

	public void setEraser() {
		this.mode = 1;
	}

	Gson getGson(){
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			gson = builder.create();
		}
		return gson;
	}

	/**
	 * getThread may create the thread here, before surfaceCreated, in which case surfaceCreated
	 * starts this same instance with the flag already set.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus){
		
		if (!hasWindowFocus) {
			getThread().paused = true;
			Log.e(TAG, "noWindowFocus..");
		} else {
			Log.e(TAG, "hasWindowFocus");
			getThread().paused = false;
		}
		super.onWindowFocusChanged(hasWindowFocus);
	} 
	
	public Bitmap getBitmap() {
		Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		
		return bmp;
	}

	public String getBitmapBaseString() {
		return captureBase64(null);
	}

	/**
	 * PNG of the stroke bitmap alone, without the white background, returned as Base64 bytes
	 * rather than raw PNG.
	 */
	public byte[] getBitmapBuffer() {
		ByteArrayOutputStream boas = new ByteArrayOutputStream();
		frontBitmap.compress(Bitmap.CompressFormat.PNG, 100, boas);    
		
		try {
			boas.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] buffer = boas.toByteArray();   
		byte[]  bytes = Base64.encode(buffer, Base64.DEFAULT);
		return bytes;
		
	}


	public ByteArrayInputStream getBitmapInputStream() {
		ByteArrayOutputStream boas = new ByteArrayOutputStream();
		frontBitmap.compress(Bitmap.CompressFormat.PNG, 100, boas);    
		
		try {
			boas.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		byte[] buffer = boas.toByteArray();   
		byte[] bytes = Base64.encode(buffer, Base64.DEFAULT);
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);  
		return inputStream;
	}
	
	/**
	 * Always returns true, so the view keeps receiving the gesture even while touch is disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {  
		if(touchEnabled){
	        int action = event.getAction();
	        float x = event.getX();
	        float y = event.getY(); 
	        
	        switch (action) {
	            case MotionEvent.ACTION_DOWN:
	            	startStroke(x, y); 
	    			// A new stroke discards the redo history.
	    			undoneActions = new ArrayList<Stroke>();
	                break;
	            case MotionEvent.ACTION_MOVE:
	            	// A tap without movement is still committed on ACTION_UP but does not set
	            	// dirty.
	            	dirty = true;
	  			   if(currentStroke!=null){
	  				   currentStroke.extendTo(x, y,strokeCanvas);
	  			   }
	                break;
	            case MotionEvent.ACTION_UP: 
	            	if (currentStroke != null) { 
	  					  actions.add(currentStroke);
	  					  strokeCount++; 
	  					  currentStroke = null;
	 				}  
				break;
	            default :
	                break;
	        }
		}
		return true;
	}
 
	/**
	 * Builds a new paint for each stroke from the current settings, so later colour or size
	 * changes do not alter strokes already drawn.
	 */
	private void startStroke(float x, float y) {
		Stroke s;
		switch (this.mode) {
		case 0:// pen
 
			paint = new Paint();
			paint.setColor(color); 
			paint.setStrokeWidth(penSize);
			s = new PenStroke(x, y, paint);
			break;
		case 1:// eraser 

			paint = new Paint();
			paint.setStrokeWidth(eraserSize);
			s = new EraserStroke(x, y, paint);
			break; 
		default:
			return;
		}
		 
		currentStroke = s; 
	}

	
}
