package libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SessionManager {

	// Shared Preferences reference
	SharedPreferences pref;

	// Editor reference for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	/**
	 * Used as the preference key under which the last access time is stored.
	 */
	public static final String DATE_ACCESS = "2018";
	// Sharedpref file name
	private static final String PREF_NAME = "SessionManager";

	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
		editor = pref.edit();
	}

	/**
	 * Store the current date and time as the access date
	 * */

	public void createLoginSession() {
		// 12-hour clock with AM/PM marker, formatted in the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
		editor.putString(DATE_ACCESS, dateFormat.format(new Date()));
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	/**
	 * Get stored session data
	 * */

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// The value is null until createLoginSession has run once.
		user.put(DATE_ACCESS, pref.getString(DATE_ACCESS, null));
		return user;
	}

}
