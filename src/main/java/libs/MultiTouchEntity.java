/*
 * Base pose holder for canvas entities. Subclasses load and draw. setPos takes a new centre, scale
 * and angle only if the centre lies within the display size, which starts from the screen metrics
 * and can be overridden. containsPoint tests an axis-aligned box of the scaled size.
 */
package libs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import libs.MultiTouchController.PositionAndScale;

/**
 * What the PhotoSortrView holds: a centre, a scale, an angle and a size, kept within the display.
 */
public abstract class MultiTouchEntity {

	protected float mCenterX, mCenterY, mScaleX = 1, mScaleY = 1, mAngle;
	protected int mWidth, mHeight, mDisplayWidth, mDisplayHeight;

	public MultiTouchEntity(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		mDisplayWidth = metrics.widthPixels;
		mDisplayHeight = metrics.heightPixels;
	}

	public abstract void load(Context context, float startMidX, float startMidY);

	public abstract void draw(Canvas canvas);

	/** False, and nothing changed, when the new centre would fall off the display. */
	public boolean setPos(PositionAndScale newImgPosAndScale) {
		float x = newImgPosAndScale.getXOff(), y = newImgPosAndScale.getYOff();
		// Edges count as inside, so an x of 0 or exactly the display width passes. Scale and angle
		// are never checked.
		if (x < 0 || x > mDisplayWidth || y < 0 || y > mDisplayHeight)
			return false;
		mCenterX = x;
		mCenterY = y;
		mScaleX = newImgPosAndScale.getScaleX();
		mScaleY = newImgPosAndScale.getScaleY();
		mAngle = newImgPosAndScale.getAngle();
		return true;
	}

	public boolean containsPoint(float x, float y) {
		// The angle is ignored. For example, a 100 x 100 entity at (60, 60) with scale 1 answers
		// true for x and y in 10..110.
		return Math.abs(x - mCenterX) <= mWidth * mScaleX / 2 && Math.abs(y - mCenterY) <= mHeight * mScaleY / 2;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public float getAngle() {
		return mAngle;
	}

	public void setDisplayWidth(int displayWidth) {
		mDisplayWidth = displayWidth;
	}

	public void setDisplayHeight(int displayHeight) {
		mDisplayHeight = displayHeight;
	}
}
