/*
 * Checks TextDrawable's drawing as captured by a Recorder, and its nested AdTimer, whose finish is
 * driven by Robolectric's main looper.
 */
package libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDrawableTest {

	@Test
	public void drawsItsTextAtTheCentreOfItsBoundsWithItsColourFilter() {
		TextDrawable drawable = new TextDrawable(RuntimeEnvironment.getApplication().getResources(), "Hola", Color.WHITE);
		ColorFilter filter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
		drawable.setColorFilter(filter);
		drawable.setBounds(0, 0, 200, 100);
		Recorder recorder = new Recorder();
		drawable.draw(recorder);
		assertEquals("Hola", recorder.text);
		// Bounds of 200 x 100 put the centre, and so the text's x and y, at (100, 50).
		assertEquals(100, recorder.textX, 0);
		assertEquals(50, recorder.textY, 0);
		// The paint used for the text carries the very filter instance that was set.
		assertSame(filter, recorder.textPaint.getColorFilter());
		assertTrue(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0);
	}

	@Test
	public void timerCarriesItsAdRequestAndRunsToItsEnd() {
		boolean[] finished = { false };
		AdRequest request = new AdRequest();
		TextDrawable.AdTimer timer = new TextDrawable.AdTimer(1000, 100, request) {
			@Override
			public void onFinish() {
				finished[0] = true;
			}
		};
		timer.start();
		// Idling the main looper for 2 s runs the messages the timer queued, so onFinish must have
		// fired by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(finished[0]);
		assertSame(request, timer.getAdRequest());
	}
}
