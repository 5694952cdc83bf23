package libs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** A canvas that keeps what is drawn on it: the last text, bitmap paint and rectangle. */
class Recorder extends Canvas {
	/**
	 * Only the last call of each kind is kept, and the overridden draws paint nothing onto the
	 * bitmap.
	 */
	String text;
	float textX, textY;
	Paint textPaint, bitmapPaint;
	Rect frame;

	Recorder() {
		super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
	}

	@Override
	public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
		this.text = text.toString();
		textX = x;
		textY = y;
		textPaint = paint;
	}

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		bitmapPaint = paint;
	}

	@Override
	public void drawRect(Rect rect, Paint paint) {
		frame = rect;
	}
}
