package com.vallevel.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One pen or eraser stroke: the path drawn on the canvas, its paint, and the record that
 * EQ_PaintView saves as JSON. The record keeps every point, so restore rebuilds the same path.
 */
public abstract class Stroke {
	public Path path;
	public Paint paint;
	public StrokeRecord record;

	// last touch point, and the point the next piece of the path starts from
	private float lastX;
	private float lastY;
	private float pieceX;
	private float pieceY;

	/**
	 * Changes the given paint in place: anti-alias, stroke style, round join and cap.
	 */
	Stroke(int type, float x, float y, Paint paint) {
		this.paint = paint;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		path = new Path();
		moveTo(x, y);

		record = new StrokeRecord();
		record.type = type;
		// Colour and width are copied now; later changes to the paint do not reach the record.
		record.color = paint.getColor();
		record.width = paint.getStrokeWidth();
		record.start = new Point(x, y);
	}

	/**
	 * Adds a point to the path and the record, and draws only the new piece on the canvas, so a
	 * translucent colour is not laid on twice. Each piece is a curve through the previous point
	 * that ends half way to the new one.
	 */
	public void extendTo(float x, float y, Canvas canvas) {
		Path piece = new Path();
		piece.moveTo(pieceX, pieceY);
		// The piece starts where the previous piece ended, bends at the last point and ends half
		// way to the new one. This is the same curve lineTo adds to the path.
		piece.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
		// lineTo moves lastX and pieceX, so the piece has to be built before it.
		lineTo(x, y);
		record.points.add(new Point(x, y));
		// With a null canvas only the path and the record grow.
		if (canvas != null) {
			canvas.drawPath(piece, paint);
		}
	}

	/**
	 * Rebuilds the path from a saved record and keeps that record. The paint is the one given to
	 * the constructor.
	 */
	public void restore(StrokeRecord saved) {
		path.reset();
		moveTo(saved.start.x, saved.start.y);
		// A record loaded without points gets an empty list, so later points can still be added.
		if (saved.points == null) {
			saved.points = new ArrayList<Point>();
		}
		for (Point p : saved.points) {
			lineTo(p.x, p.y);
		}
		// Only the path and record come from the saved data; the paint's colour and width stay as
		// they were.
		record = saved;
	}

	private void moveTo(float x, float y) {
		path.moveTo(x, y);
		lastX = pieceX = x;
		lastY = pieceY = y;
	}

	private void lineTo(float x, float y) {
		// For example, with the last point at (0,0) and the new point at (10,20), the curve ends
		// at (5,10), and the next piece starts there.
		pieceX = (lastX + x) / 2;
		pieceY = (lastY + y) / 2;
		path.quadTo(lastX, lastY, pieceX, pieceY);
		lastX = x;
		lastY = y;
	}

	public static class StrokeRecord {
		/**
		 * 0 for a pen stroke; EQ_PaintView reads any other value back as an eraser.
		 */
		public int type;
		public int color;
		public float width;
		public Point start;
		public List<Point> points = new ArrayList<Point>();
	}

	public static class Point {
		public float x;
		public float y;

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}
}
