/*
 * Draws and drives a SeekBar vertically by giving the superclass swapped width and height and
 * rotating the canvas. Touch sets progress from the vertical position, with the top as the
 * maximum. Each progress change re-runs onSizeChanged with the sizes it last saved.
 */
package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	private int savedTop;
	private int savedLeft;
	private int savedRight;
	private int savedBottom;


	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public VerticalSeekBar(Context context) {
		super(context);
	}

	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass lays itself out for swapped dimensions, as if the bar were horizontal;
		// onMeasure swaps them back so the parent sees the vertical size.
		super.onSizeChanged(h, w, oldh, oldw);
		
		this.savedLeft = w;
		this.savedTop = h;
		this.savedRight = oldw;
		this.savedBottom = oldh;
	}    

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 degrees and then shifting by -height maps the horizontal drawing onto
		// the view, running from bottom to top.
		c.rotate(-90);
		c.translate(-getHeight(),0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(savedLeft, savedTop, savedRight, savedBottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// A touch at the top gives max and one at the bottom gives 0: with max 100 and height
			// 400, y 100 gives 100 - 25 = 75.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		}
		return true;
	}

}
