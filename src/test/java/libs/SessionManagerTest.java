/*
 * Checks that no access date is stored before createLoginSession. Afterwards the date reads as
 * two-digit, two-digit and four-digit fields split by slashes, a colon-split time, and one more
 * word without spaces.
 */
package libs;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Test
	public void givesTheAccessDateOnceASessionIsCreated() {
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		assertNull(session.getUserDetails().get(SessionManager.DATE_ACCESS));
		session.createLoginSession();
		assertTrue(session.getUserDetails().get(SessionManager.DATE_ACCESS).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d \\S+"));
	}
}
