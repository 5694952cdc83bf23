/*
 * Checks that the built activity's canvas refers back to it, and that one touch-down at (50, 50)
 * on the empty canvas gives it a non-transparent ColorDrawable background.
 */
package libs;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {

	@Test
	public void startsWithItsCanvasJoinedToIt() {
		SelectPhoto activity = Robolectric.buildActivity(SelectPhoto.class).setup().get();
		PhotoSortrView canvas = activity.findViewById(R.id.photoSorter);
		assertSame(activity, canvas.getSelectPhoto());

		canvas.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		assertNotEquals(Color.TRANSPARENT, ((ColorDrawable) canvas.getBackground()).getColor());
	}
}
