/*
 * Draws one drawable (a resource image, a bitmap in a BitmapDrawable, or a TextDrawable) at the
 * pose kept by MultiTouchEntity. Every public constructor ends in the private one, which takes the
 * drawable's intrinsic size as the unscaled size. In filter mode the drawable is stretched over
 * the display rectangle instead. A selected entity also gets a stroke frame.
 */
package libs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A picture, a photo Bitmap or a text placed on the PhotoSortrView.
 */
public class ImageEntity extends MultiTouchEntity {

	private Drawable mDrawable;
	private TextDrawable mText;
	private Typeface mFont;
	private int mColor = Color.WHITE;
	private boolean mBitmap, mScale, mFilter, mSelect;
	private Paint mFrame = new Paint();

	public ImageEntity(int resId, Resources res) {
		// mutate() gives this drawable its own state, so a tint from setColor does not spread to
		// other drawables made from the same resource.
		this(res, res.getDrawable(resId).mutate());
	}

	public ImageEntity(int resId, Resources res, Bitmap bitmap) {
		this(resId, res, bitmap, false);
	}

	public ImageEntity(int resId, Resources res, Bitmap bitmap, boolean scale) {
		this(res, new BitmapDrawable(res, bitmap));
		mBitmap = true;
		mScale = scale;
	}

	public ImageEntity(int resId, Resources res, Bitmap bitmap, int displayWidth, int displayHeight) {
		this(resId, res, bitmap, false);
		setDisplayWidth(displayWidth);
		setDisplayHeight(displayHeight);
	}

	public ImageEntity(int resId, Resources res, String text, Typeface font) {
		this(res, new TextDrawable(res, text, Color.WHITE));
		// A non-null mText is what marks a text entity in draw and setColor.
		mText = (TextDrawable) mDrawable;
		mFont = font;
	}

	private ImageEntity(Resources res, Drawable drawable) {
		super(res);
		mDrawable = drawable;
		mWidth = drawable.getIntrinsicWidth();
		mHeight = drawable.getIntrinsicHeight();
		mFrame.setStyle(Paint.Style.STROKE);
		mFrame.setStrokeWidth(3);
	}

	@Override
	public void load(Context context, float startMidX, float startMidY) {
		mCenterX = startMidX;
		mCenterY = startMidY;
		// Loading resets scale to 1 and angle to 0, dropping any earlier pinch.
		mScaleX = mScaleY = 1;
		mAngle = 0;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		if (mFilter) {
			// Filter mode skips the pose: the bounds span from the origin to the display size.
			mDrawable.setBounds(0, 0, mDisplayWidth, mDisplayHeight);
		} else {
			canvas.translate(mCenterX, mCenterY);
			canvas.rotate((float) Math.toDegrees(mAngle));
			// Half extents round toward zero; a 32 x 32 drawable at scale 1.5 gets bounds (-24,
			// -24, 24, 24) around the translated, rotated origin.
			int w = (int) (mWidth * mScaleX / 2), h = (int) (mHeight * mScaleY / 2);
			mDrawable.setBounds(-w, -h, w, h);
		}
		if (mText != null)
			mText.drawTextApp(canvas, mScaleX, mFont, mColor);
		else
			mDrawable.draw(canvas);
		if (mSelect)
			canvas.drawRect(mDrawable.getBounds(), mFrame);
		canvas.restore();
	}

	/** A text takes the colour; a picture is tinted with it. */
	public void setColor(int color) {
		mColor = color;
		if (mText == null)
			mDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	public void setSelectFlag(boolean select) {
		mSelect = select;
	}

	public boolean isBitmap() {
		return mBitmap;
	}

	public boolean isScale() {
		return mScale;
	}

	public boolean isFilter() {
		return mFilter;
	}

	public void setFilter(boolean filter) {
		mFilter = filter;
	}
}
