/*
 * Activity that inflates the select_photo layout and hands itself to its PhotoSortrView, which can
 * then call back into it. It holds one flag per menu view, all false at start. Each toggle method
 * passes its flag and view id to toggle and stores the flipped flag.
 */
package libs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * The app's start: the photo canvas and the menus around it.
 */
public class SelectPhoto extends Activity {

	public PhotoSortrView photoSorter;
	public int typeFramesSelectPhoto = -1;
	public boolean openMenuColor = true;
	public boolean directMainMenu, directStikerMenu, directColorMenu, directFilterMenu, directMorePicture,
			directMenuAceptText, directMenuColor, directMenuTextMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_photo);
		photoSorter = findViewById(R.id.photoSorter);
		photoSorter.setSelectPhoto(this);
	}

	/** Shows the menu while its flag is false, hides it while true; gives the flipped flag. */
	private boolean toggle(int id, boolean direct) {
		// A flag of false hides the view and returns true; the next call shows it and returns
		// false.
		findViewById(id).setVisibility(direct ? View.VISIBLE : View.GONE);
		return !direct;
	}

	public void toggleMainMenu() {
		directMainMenu = toggle(R.id.mainMenu, directMainMenu);
	}

	public void toggleStikerMenu() {
		directStikerMenu = toggle(R.id.stikerMenu, directStikerMenu);
	}

	public void toggleColorMenu() {
		directColorMenu = toggle(R.id.colorMenu, directColorMenu);
	}

	public void toggleFilterMenu() {
		directFilterMenu = toggle(R.id.filterMenu, directFilterMenu);
	}

	public void toggleMorePictureMenu() {
		directMorePicture = toggle(R.id.morePicture, directMorePicture);
	}

	public void toggleMenuAceptText() {
		directMenuAceptText = toggle(R.id.menuAceptText, directMenuAceptText);
	}

	public void toggleMenuColor() {
		directMenuColor = toggle(R.id.menuColor, directMenuColor);
		// openMenuColor is kept as the inverse of directMenuColor after each toggle.
		openMenuColor = !directMenuColor;
	}

	public void toggleMenuTextMain() {
		directMenuTextMain = toggle(R.id.menuTextMain, directMenuTextMain);
	}

	/** Marks the canvas as the selected frame on screen. */
	public void selectMarco() {
		// Alpha 80 of 255 gives a translucent blue wash over the canvas.
		photoSorter.setBackgroundColor(Color.argb(80, 0, 150, 255));
	}
}
