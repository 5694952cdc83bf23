/*
 * Draws a text string centered on its bounds with a Paint sized at 25sp times four, and reports
 * its measured width and line height as the intrinsic size. drawTextApp changes the size, typeface
 * and color on the same Paint at each call, and those settings stay in effect for later draws. The
 * nested AdTimer is a countdown whose callbacks do nothing; it only carries an AdRequest.
 */
package libs;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.ads.AdRequest;

/**
 * A subclass of Drawable whose content is represented by a String of Text.
 */
public class TextDrawable extends Drawable
{
	private static final int DEFAULT_COLOR = 0xFFFFFFFF;
	private static final int DEFAULT_TEXTSIZE = 25;

	private Resources res;
	private Paint mPaint;
	private CharSequence mText;
	private int mIntrinsicWidth;
	private int mIntrinsicHeight;
	/**
	 * Initialize a new TextDrawable with the given text.
	 * 
	 * @param resources
	 * @param text
	 * @param color
	 */
	public TextDrawable(Resources resources, CharSequence text, int color)
	{
		res = resources;
		mText = text;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(DEFAULT_COLOR);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Overrides the default color set two lines above.
		mPaint.setColor(color);
		// Converts 25sp to pixels and multiplies by four, e.g. a scaled density of 2 gives 25 × 2
		// × 4 = 200 px.
		mPaint.setTextSize(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXTSIZE, res.getDisplayMetrics())* 4);

		// Casts before multiplying, so a measured width of 100.3 becomes (int)100.8 = 100, then
		// 400.
		mIntrinsicWidth = (int) (mPaint.measureText(mText, 0, mText.length()) + 0.5)*4;
		// With a null argument this returns the font's recommended line spacing in pixels.
		mIntrinsicHeight = mPaint.getFontMetricsInt(null);
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect r = getBounds();
		{

			// Draw text

			mPaint.setColor(Color.GREEN);
			// The x coordinate is the text center because of Align.CENTER; the y coordinate is the
			// baseline, so the glyphs sit above centerY.
			canvas.drawText(mText, 0, mText.length(), r.centerX(), r.centerY(), mPaint);
			
			
			
			Log.d("ejemplo", "bounds.centerX():"+r.centerX()+" bounds.centerY():"+r.centerY());
		}
	}

	public void drawTextApp(Canvas canvas, float _size, Typeface font, int color)
	{
		Rect r = getBounds();
		Log.d("sizeText", "" + _size);
		Log.d("ejempo", ""+ (int)(mText.length()*_size));
		{
			// Draw text
			mPaint.setTextSize(
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXTSIZE, res.getDisplayMetrics())* 4 * _size);
			mPaint.setTypeface(font);
			mPaint.setColor(color);
			canvas.drawText(mText, 0, mText.length(), 
					r.centerX(), r.centerY(), mPaint);
			
			Log.d("ejemplo", "bounds.centerX():"+r.centerX()+" bounds.centerY():"+r.centerY());
		}
	}

	@Override
	public int getOpacity()
	{
		return mPaint.getAlpha();
	}

	@Override
	public int getIntrinsicWidth()
	{
		return mIntrinsicWidth;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return mIntrinsicHeight;
	}

	@Override
	public void setAlpha(int alpha)
	{
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		mPaint.setColorFilter(cf);
	}
	

	/**
	 * Holds an AdRequest for as long as the countdown runs; onTick and onFinish are empty.
	 */
	public static class AdTimer extends CountDownTimer{
		
		
		private AdRequest adRequest = null; 

		public AdTimer(int millisInFuture, int countDownInterval,AdRequest adRequest) {
			super(millisInFuture, millisInFuture);
			this.adRequest = adRequest;
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		public AdRequest getAdRequest() {
			return adRequest;
		}

		public void setAdRequest(AdRequest adRequest) {
			this.adRequest = adRequest;
		}
		
		
	}
}
