/*
 * Turns touch events into pose changes. The first down grabs the object under the finger, and each
 * later down or up of a finger re-reads its pose as the new start. Each move applies the finger
 * offset, span ratio and turn since that start. An up or cancel drops the object and reports a
 * null selection.
 */
package libs;

import android.view.MotionEvent;

/**
 * Small working replacement for the third-party multi-touch controller, written from its callers:
 * one finger drags the object under it, two fingers scale and turn it.
 */
public class MultiTouchController<T> {

	public interface MultiTouchObjectCanvas<T> {
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		void selectObject(T obj, PointInfo touchPoint);

		boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
	}

	/** The touch point: the two fingers' midpoint while two are down. */
	public static class PointInfo {
		private float x, y;

		public void set(PointInfo other) {
			x = other.x;
			y = other.y;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}
	}

	public static class PositionAndScale {
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}

	private MultiTouchObjectCanvas<T> objectCanvas;
	private T dragged;
	private PointInfo point = new PointInfo();
	private PositionAndScale start = new PositionAndScale(), next = new PositionAndScale();
	private float startX, startY, startDx, startDy;

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
		this.objectCanvas = objectCanvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int gone = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float[] xs = new float[2], ys = new float[2];
		int n = 0;
		for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
			if (i != gone) {
				xs[n] = event.getX(i);
				ys[n++] = event.getY(i);
			}
		}
		point.x = n == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
		point.y = n == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
		float dx = n == 2 ? xs[1] - xs[0] : 0, dy = n == 2 ? ys[1] - ys[0] : 0;

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragged = null;
			objectCanvas.selectObject(null, point);
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			dragged = objectCanvas.getDraggableObjectAtPoint(point);
			if (dragged != null)
				objectCanvas.selectObject(dragged, point);
		}
		if (dragged == null)
			return true;
		if (action != MotionEvent.ACTION_MOVE) {
			// a finger went down or up: start again from where the object is
			objectCanvas.getPositionAndScale(dragged, start);
			startX = point.x;
			startY = point.y;
			startDx = dx;
			startDy = dy;
			return true;
		}
		float both = ratio((float) Math.hypot(dx, dy), (float) Math.hypot(startDx, startDy));
		float rx = start.updateScaleXY ? ratio(Math.abs(dx), Math.abs(startDx)) : start.updateScale ? both : 1;
		float ry = start.updateScaleXY ? ratio(Math.abs(dy), Math.abs(startDy)) : start.updateScale ? both : 1;
		float turn = start.updateAngle ? (float) (Math.atan2(dy, dx) - Math.atan2(startDy, startDx)) : 0;
		next.set(start.xOff + point.x - startX, start.yOff + point.y - startY, start.updateScale, start.scale * both,
				start.updateScaleXY, start.scaleX * rx, start.scaleY * ry, start.updateAngle, start.angle + turn);
		objectCanvas.setPositionAndScale(dragged, next, point);
		return true;
	}

	private static float ratio(float now, float then) {
		return then == 0 ? 1 : now / then;
	}
}
