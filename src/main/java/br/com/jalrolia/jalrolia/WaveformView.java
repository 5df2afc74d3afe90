/*
 * Draws a byte waveform, scaled to the view's size, as line segments joining consecutive samples.
 * setWaveform stores new data and triggers a redraw.
 */
package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

class WaveformView extends View {

	private Paint paint = new Paint();

	private byte[] waveform;
	private float[] points;

	private Rect bounds = new Rect();

	public WaveformView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		waveform = null;

		paint.setStrokeWidth(1f);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(26, 156, 225));

	}

	public void setWaveform(byte[] waveform) {
		this.waveform = waveform;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (waveform != null) {
			// Reuses the points buffer unless it is too small; each segment needs four floats.
			if (points == null || points.length < waveform.length * 4) {
				points = new float[waveform.length * 4];
			}

			bounds.set(0, 0, getWidth(), getHeight());

			for (int i = 0; i < waveform.length - 1; i++) {
				points[i * 4] = bounds.width() * i / (waveform.length - 1);
				// Adding 128 and casting back flips the top bit, which reads each byte as unsigned
				// and centred on 128. With height 200, byte -128 lands at y 100, and byte -1
				// becomes 127, which lands at y 199.
				points[i * 4 + 1] = bounds.height() / 2
						+ ((byte) (waveform[i] + 128)) * (bounds.height() / 2) / 128;
				points[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
				points[i * 4 + 3] = bounds.height() / 2
						+ ((byte) (waveform[i + 1] + 128)) * (bounds.height() / 2) / 128;
			}

			canvas.drawLines(points, paint);

		}
	}

}
