/*
 * Drives the PhotoSortrView of a Robolectric-built SelectPhoto with hand-built multi-pointer
 * MotionEvents and draws it into a Recorder. The tests check which entity becomes current, what a
 * tap can pick, how drags and pinches change a pose, and how the menus react. The expected poses
 * are worked out from the finger positions passed through MultiTouchController.
 */
package libs;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {
	private static final int STAR = android.R.drawable.star_big_on; // 32 x 32, placed at (60, 34)
	/**
	 * Packs pointer index 1 into the action, so getActionIndex names the second finger; on
	 * SECOND_UP that finger is left out of the touch point.
	 */
	private static final int SECOND_DOWN = ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT;
	private static final int SECOND_UP = ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT;

	/**
	 * JUnit makes a new test object per test, so every test starts from a fresh activity and an
	 * empty canvas.
	 */
	private SelectPhoto activity = Robolectric.buildActivity(SelectPhoto.class).setup().get();
	private PhotoSortrView view = activity.photoSorter;

	/** A 100 x 100 photo; loadImages1Bg places it at (60, 60). */
	private static Bitmap photo() {
		return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	}

	/** Sends one touch event with a finger at each pair of coordinates. */
	private void touch(int action, float... xy) {
		// Each finger takes two numbers; an odd trailing number is dropped by the integer
		// division.
		PointerProperties[] props = new PointerProperties[xy.length / 2];
		PointerCoords[] coords = new PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.onTouchEvent(obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Whether a tap at (x, y) picks an entity: the picked one becomes the current one. */
	private boolean picks(float x, float y) {
		// Clearing the current entity first keeps an earlier selection from making the answer
		// true.
		view.setImg(null);
		touch(ACTION_DOWN, x, y);
		touch(ACTION_UP, x, y);
		return view.getImg() != null;
	}

	/** Two fingers round (x, y) go from 40 px apart in x and y to 80 px in x and 40 in y. */
	private void pinch(float x, float y) {
		// For (100, 100): the second finger resets the start with dx = dy = 40. The move gives dx
		// = 80 and dy = 40 while the midpoint stays (100, 100). Lifting the second finger restarts
		// from one finger.
		touch(ACTION_DOWN, x - 20, y - 20);
		touch(SECOND_DOWN, x - 20, y - 20, x + 20, y + 20);
		touch(ACTION_MOVE, x - 40, y - 20, x + 40, y + 20);
		touch(SECOND_UP, x - 40, y - 20, x + 40, y + 20);
		touch(ACTION_UP, x - 40, y - 20);
	}

	private Recorder drawn() {
		Recorder recorder = new Recorder();
		view.draw(recorder);
		return recorder;
	}

	@Test
	public void pictureIsDrawnAndBecomesCurrent() {
		view.loadImages1(activity, STAR);
		assertSame(view.getmImages().get(0), view.getImg());
		assertNotNull(drawn().bitmapPaint);
	}

	@Test
	public void textArtBecomesCurrent() {
		view.loadImages1(activity, STAR);
		view.loadText1(activity, STAR);
		assertSame(view.getmImages().get(1), view.getImg());
	}

	@Test
	public void newFilterDropsTheOlderAndKeepsTheRest() {
		view.loadImages1(activity, STAR);
		ImageEntity first = view.getImg();
		view.loadImages1Bg(activity, 0, photo());
		ImageEntity photo = view.getImg();
		view.loadImages1(activity, STAR, true);
		view.loadImages1(activity, STAR, true);
		// The older filter is gone, and the newer one sits between the first picture and the
		// photo.
		assertEquals(Arrays.asList(first, view.getImg(), photo), view.getmImages());
		assertTrue(view.isHaveFilter());
		// delete removes the current entity, here the filter, so no filter is left.
		view.delete();
		assertFalse(view.isHaveFilter());
	}

	@Test
	public void frameBackTakesIndexZeroAndFiltersAreNeverPicked() {
		view.loadImagesFramesBack(activity, 0, photo(), 470, 320);
		view.loadImagesFramesBack(activity, 0, photo(), 470, 320);
		// The second frame back replaced the first instead of adding one.
		assertEquals(1, view.getmImagesSize());
		assertFalse(picks(160, 235));
		view.loadImages1(activity, STAR, true);
		assertFalse(picks(60, 34));
	}

	@Test
	public void blockedPhotosAreNotPicked() {
		view.loadImages1Bg(activity, 0, photo());
		assertTrue(picks(60, 60));
		// Blocking the first photo stops its pick until typeFramesSelectPhoto is 0. A second photo
		// can still be picked while only the first is blocked, and setBlockAll stops that too.
		view.setBlockFirst(true);
		assertFalse(picks(60, 60));
		activity.typeFramesSelectPhoto = 0;
		assertTrue(picks(60, 60));
		activity.typeFramesSelectPhoto = -1;
		view.loadImages1Bg(activity, 0, photo());
		assertTrue(picks(60, 60));
		view.setBlockAll(true);
		assertFalse(picks(60, 60));
	}

	@Test
	public void textIsDrawnInItsTypefaceAndTakesAColour() {
		view.loadImages1Text(activity, 0, "Hola", Typeface.SERIF);
		Recorder recorder = drawn();
		assertEquals("Hola", recorder.text);
		assertEquals(Typeface.SERIF, recorder.textPaint.getTypeface());
		assertEquals(Color.WHITE, recorder.textPaint.getColor());
		assertTrue(picks(28, 34));
		view.changeColor(Color.RED);
		assertEquals(Color.RED, drawn().textPaint.getColor());
	}

	@Test
	public void touchDragsAndPinchScalesAndTurnsWithinTheDisplay() {
		view.loadImages1Bg(activity, 0, photo());
		ImageEntity photo = view.getImg();
		view.loadImages1(activity, STAR);
		// The star spans y 18..50, so (60, 90) misses it and hits the photo (10..110). The photo
		// becomes current, moves to the end of the list and gets a frame.
		touch(ACTION_DOWN, 60, 90);
		assertSame(photo, view.getImg());
		assertSame(photo, view.getmImages().get(1));
		assertNotNull(drawn().frame);
		touch(ACTION_MOVE, 100, 130);
		// This move would put the centre at x = 60 + 1000 - 60 = 1000, past the display, so it is
		// refused. The centre stays at (100, 100) from the earlier 40 px drag.
		touch(ACTION_MOVE, 1000, 130);
		touch(ACTION_UP, 1000, 130);
		assertEquals(100, photo.getCenterX(), 0.01);
		assertEquals(100, photo.getCenterY(), 0.01);
		pinch(100, 100);
		// The span grows from hypot(40, 40) to hypot(80, 40), a ratio of sqrt(8000 / 3200) =
		// sqrt(2.5). The angle turns from atan2(40, 40) to atan2(40, 80).
		assertEquals(Math.sqrt(2.5), photo.getScaleX(), 0.01);
		assertEquals(Math.sqrt(2.5), photo.getScaleY(), 0.01);
		assertEquals(Math.atan2(1, 2) - Math.PI / 4, photo.getAngle(), 0.01);
	}

	@Test
	public void trackballTurnsToScalingXAndYApartThenUniformOnly() {
		view.loadImages1Bg(activity, 0, photo());
		ImageEntity photo = view.getImg();
		view.trackballClicked();
		// Scaling apart treats each axis on its own: x is 80 / 40 = 2, y is 40 / 40 = 1, and there
		// is no turn.
		pinch(60, 60);
		assertEquals(2, photo.getScaleX(), 0.01);
		assertEquals(1, photo.getScaleY(), 0.01);
		assertEquals(0, photo.getAngle(), 0);
		view.trackballClicked();
		// After the second click scaling is uniform, so y grows from 1 by sqrt(2.5) and the angle
		// still stays 0.
		pinch(60, 60);
		assertEquals(Math.sqrt(2.5), photo.getScaleY(), 0.01);
		assertEquals(0, photo.getAngle(), 0);
	}

	@Test
	public void touchingAnEntityHidesMenusAndAnEmptyCanvasShowsMorePicture() {
		view.loadImages1(activity, STAR);
		assertTrue(picks(60, 34));
		assertTrue(activity.directMainMenu && activity.directStikerMenu && activity.directMorePicture);
		// Picking an entity leaves the main, sticker and more-picture flags true and openMenuColor
		// false.
		assertFalse(activity.openMenuColor);
		view.delete();
		// With the canvas empty, a tap picks nothing and leaves only morePicture visible.
		assertFalse(picks(60, 34));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.morePicture).getVisibility());
		for (int id : new int[] { R.id.mainMenu, R.id.stikerMenu, R.id.colorMenu, R.id.filterMenu, R.id.menuAceptText,
				R.id.menuColor, R.id.menuTextMain })
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
	}

	@Test
	public void pictureIsTintedFramedAndDeleted() {
		view.loadImages1(activity, STAR);
		view.changeColor(Color.RED);
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), drawn().bitmapPaint.getColorFilter());
		view.iniSelect(0);
		assertNotNull(drawn().frame);
		view.finishSelect(0);
		assertNull(drawn().frame);
		view.delete();
		// With nothing left, colouring and selecting index 0 must not throw or add entities.
		view.changeColor(Color.BLUE);
		view.iniSelect(0);
		view.finishSelect(0);
		assertEquals(0, view.getmImagesSize());
	}
}
