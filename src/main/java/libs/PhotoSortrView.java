/*
 * Keeps an ordered list of touchable entities (images, stickers, text and filter overlays) and
 * draws them first to last, so the last entry appears on top. Touches go to a
 * MultiTouchController, which calls back into getDraggableObjectAtPoint, selectObject,
 * getPositionAndScale and setPositionAndScale to pick, read and move an entity. The picked entity
 * is stored in img and moved to the end of the list, and later calls such as changeColor, delete
 * or the select toggles act on it. Index 0 is treated as the background by the filter and frame
 * loaders. selectPhoto must be set before touches arrive, since picking reads its flags and menus.
 */
package libs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import libs.MultiTouchController.MultiTouchObjectCanvas;
import libs.MultiTouchController.PointInfo;
import libs.MultiTouchController.PositionAndScale;

/**
 * View holding image and text entities that can be dragged, scaled and rotated
 * through a MultiTouchController.
 */
public class PhotoSortrView extends View implements MultiTouchObjectCanvas<MultiTouchEntity> {

	/**
	 * Added to both starting coordinates of newly loaded entities.
	 */
	private static final float SCREEN_MARGIN      = 100;
	/**
	 * Mode values act as bit flags: bit 1 enables rotation, bit 2 enables separate X/Y scaling.
	 */
	private static final int   UI_MODE_ROTATE     = 1;
	private static final int   UI_MODE_ANISOTROPIC_SCALE = 2;
	
	private int displayWidth, displayHeight;
	private boolean haveFilter;	
	/**
	 * When true, getDraggableObjectAtPoint returns null, so nothing can be picked.
	 */
	private boolean blockAll = false;
	/**
	 * When true, an unscaled bitmap entity can only be picked if it is not a bitmap, is scaled, or
	 * the frame type is not -1; loadImages1Bg also passes this flag to new entities.
	 */
	private boolean blockFirst = false;

	public int getmImagesSize(){
		return mImages.size();
	}
	public boolean isBlockAll() {
		return blockAll;
	}
	public void setBlockAll(boolean blockAll) {
		this.blockAll = blockAll;
	}
	public SelectPhoto getSelectPhoto() {
		return selectPhoto;
	}

	public void setSelectPhoto(SelectPhoto selectPhoto) {
		this.selectPhoto = selectPhoto;
	}
	
	private SelectPhoto selectPhoto;		

	public ImageEntity getImg() {
		return img;
	}

	public void setImg(ImageEntity img) {
		this.img = img;
	}

	private ImageEntity img ;
	
	public boolean isBlockFirst() {
		return blockFirst;
	}
	public void setBlockFirst(boolean blockFirst) {
		this.blockFirst = blockFirst;
	}
	
	public boolean isHaveFilter() {
		return haveFilter;
	}

	public void setHaveFilter(boolean haveFilter) {
		this.haveFilter = haveFilter;
	}
	
	private ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
	private ArrayList<MultiTouchEntity> mImagesFilter = new ArrayList<MultiTouchEntity>();
	
	private MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<MultiTouchEntity>(this);
	/**
	 * Set by loadImagesFramesBack; while true, the entity at index 0 can never be picked.
	 */
	public boolean isOverPhotoSortr = false;

	// ---------------------------------------------------------------
	// ... Constructor(s)
	// ---------------------------------------------------------------
	
	public PhotoSortrView(Context context) {
		this(context, null);
	}

	/**
	 * Any exception, including a null selectPhoto, is caught and ignored, so a failed menu toggle
	 * leaves the remaining toggles undone.
	 */
	public void openColor(){		
		try{			
			if(!selectPhoto.directStikerMenu)
				selectPhoto.toggleStikerMenu();
			if(selectPhoto.openMenuColor)
				selectPhoto.toggleMenuColor();
			if(!selectPhoto.directMainMenu)
				selectPhoto.toggleMainMenu();
			}catch (Exception ex){
				
		}
		
	}
	
	public PhotoSortrView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Resources res = context.getResources();
		
		this.setBackgroundColor(Color.TRANSPARENT);
		
		DisplayMetrics metrics = res.getDisplayMetrics();
		// The longer screen side is the width in landscape and the height in portrait, e.g.
		// metrics 1080x1920 give 1080x1920 in portrait and 1920x1080 in landscape.
		displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels,metrics.heightPixels) : Math.min(metrics.widthPixels,metrics.heightPixels);
		displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels,metrics.heightPixels) : Math.max(metrics.widthPixels,metrics.heightPixels);
	}	
		
	public void loadImages1(Context context, int idImage) {
		Resources res = context.getResources();
		
		ImageEntity img = new ImageEntity(idImage, res);
		img.setDisplayHeight(displayHeight);
		img.setDisplayWidth(displayWidth);
		mImages.add(img);
		
		float x, y;
		// displayWidth/2 is integer division; for 1080x1920 this gives x = 540 - 200 + 100 = 440
		// and y = 1920/3.5 - 200 + 100 ≈ 448.6.
		x = displayWidth/2 - 200.0F + SCREEN_MARGIN;
		y = (float)(displayHeight/3.5 - 200.0) + SCREEN_MARGIN;

		mImages.get(mImages.size()-1).load(context, x, y);
		setImg((ImageEntity) mImages.get(mImages.size()-1));
		invalidate();
	}

	public void loadImages1(Context context, int idImage, boolean addBitmap) {
		Resources res = context.getResources();
		
		ImageEntity img = new ImageEntity(idImage, res);
		img.setFilter(true);		
		img.setDisplayHeight(displayHeight);
		img.setDisplayWidth(displayWidth);
		setHaveFilter(true);
		
		// Requires a non-empty list; index 0 is kept as the background and the new filter goes
		// right after it at index 1.
		ImageEntity imgbg = (ImageEntity) mImages.get(0);
		Log.d("mImages.size()+1", ""+(mImages.size()+1));
		ArrayList<MultiTouchEntity> mImagesFilter = new ArrayList<MultiTouchEntity>();

		mImagesFilter.add(imgbg);
		mImagesFilter.add(img);
		
		// Keep every non-filter entity; older filters are dropped
		int noFiltros = mImages.size();
		// Starts at 1 to skip the background, and drops every earlier filter, so at most one
		// filter entity stays in the list.
		for (int i = 1; i < noFiltros; i++) {
			if(!((ImageEntity) mImages.get(i)).isFilter() ){
				mImagesFilter.add(mImages.get(i));				
			}
		}
		
		// Replaces the list reference, so a list obtained earlier from getmImages no longer
		// reflects what is drawn.
		mImages = mImagesFilter;
		
		float x, y;
		x = displayWidth/2 - 200.0F + SCREEN_MARGIN;
		y = (float)(displayHeight/3.5 - 200.0) + SCREEN_MARGIN;

		img.load(context, x, y);
		setImg(img);
		invalidate();
	}

	public void loadText1(Context context, int idImage) {
		Resources res = context.getResources();
		
		ImageEntity img = new ImageEntity(idImage, res);
		mImages.add(img);
		
		float x, y;
		x = displayWidth/2 - 200.0F + SCREEN_MARGIN;
		y = (float)(displayHeight/3.5 - 200.0) + SCREEN_MARGIN;

		mImages.get(mImages.size()-1).load(context, x, y);
		setImg((ImageEntity) mImages.get(mImages.size()-1));
		invalidate();
	}

	public ArrayList<MultiTouchEntity> getmImages() {
		return mImages;
	}

	public void setmImages(ArrayList<MultiTouchEntity> mImages) {
		this.mImages = mImages;
	}
	
	public void loadImagesFramesBack(Context context, int idImage, Bitmap bit, int height, int width) {
		Resources res = context.getResources();
		isOverPhotoSortr = true;
		
		// Replaces the background slot when present rather than pushing the other entities up.
		if(mImages.size()>0)
			mImages.set(0, new ImageEntity(idImage, res, bit, 0, 0));
		else
			mImages.add(new ImageEntity(idImage, res, bit, 0, 0));
		
		mImages.get(0).setDisplayHeight(width);
		mImages.get(0).setDisplayWidth(height);
		float x, y;
		x = (width/2) ;
		y = (height/2) ;

		mImages.get(0).load(context, x, y);
		setImg((ImageEntity) mImages.get(0));
		invalidate();
	}	
	
	public void loadImages1Bg(Context context, int idImage, Bitmap bit) {
		Resources res = context.getResources();
		
		if(isBlockFirst()){
			mImages.add(new ImageEntity(idImage, res, bit, true));
		}else{
			mImages.add(new ImageEntity(idImage, res, bit));
		}
		
		// Uses the view's current width for both dimensions and both coordinates; before layout
		// getWidth() is 0, and with a width of 1000 both x and y are 500 - 200 + 100 = 400.
		mImages.get(mImages.size()-1).setDisplayHeight(getWidth());
		mImages.get(mImages.size()-1).setDisplayWidth(getWidth());

		float x, y;
		x = getWidth()/2 - 200.0F + SCREEN_MARGIN;
		y = getWidth()/2 - 200.0F + SCREEN_MARGIN;

		mImages.get(mImages.size()-1).load(context, x, y);
		setImg((ImageEntity) mImages.get(mImages.size()-1));
		invalidate();
	}
		
	public void loadImages1Text(Context context, int idImage, String txt, Typeface fontFamily) {
		Resources res = context.getResources();
		// Unlike the other loaders, the new text entity is not stored as img, so the current
		// selection stays unchanged.
		mImages.add(new ImageEntity(idImage, res, txt, fontFamily));
		
		float x, y;
		x = (float)(displayWidth/2.5 - 200.0) + SCREEN_MARGIN;
		y = (float)(displayHeight/3.5 - 200.0) + SCREEN_MARGIN;

		mImages.get(mImages.size()-1).load(context, x, y);
		invalidate();
	}		
	
		
	// ---------------------------------------------------------------
	// ... Event handling
	// ---------------------------------------------------------------
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 0 is at the beginning
		for (int i = 0, n = mImages.size(); i < n; i++) {
			MultiTouchEntity img = mImages.get(i);
			img.draw(canvas);
		}
	}
	
	public void trackballClicked() {
		// Cycles 1 → 2 → 0 → 1; mode 0 means uniform scaling without rotation.
		mUIMode = (mUIMode + 1) % (UI_MODE_ANISOTROPIC_SCALE + 1);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return multiTouchController.onTouchEvent(event);
	}

	// ---------------------------------------------------------------
	// ... MultiTouch Object Canvas methods
	// ---------------------------------------------------------------
	
	@Override
	public MultiTouchEntity getDraggableObjectAtPoint(PointInfo touchPoint) {
		
		// Dereferences selectPhoto, so it must already be set.
		selectPhoto.photoSorter = this;
		if(!isBlockAll()){
			
			float x = touchPoint.getX(), y = touchPoint.getY();
		
			int n = mImages.size();
			// Walks from the last entity so the topmost one under the finger wins when entities
			// overlap.
			for (int i = n - 1; i >= 0; i--) { // Topmost image gets first shot
				ImageEntity im = (ImageEntity) mImages.get(i);
				if (im.containsPoint(x, y) && (!isBlockFirst() || (!im.isBitmap() || im.isScale() || selectPhoto.typeFramesSelectPhoto != -1)) && !im.isFilter() && !(isOverPhotoSortr && i == 0))
				{
				if(!selectPhoto.directMorePicture)
					selectPhoto.toggleMorePictureMenu();  
				return im;
				}
			}
			
			// With an empty list, a touch selects a frame and sets each menu toggle by its flag;
			// unlike the others, MorePicture is toggled when its flag is true.
			if(n == 0 && (selectPhoto.typeFramesSelectPhoto != 0 || selectPhoto.typeFramesSelectPhoto != -1)){
				selectPhoto.photoSorter = this;
				selectPhoto.selectMarco();  
				if(selectPhoto.directMorePicture)
					selectPhoto.toggleMorePictureMenu();  
				if(!selectPhoto.directColorMenu)
					selectPhoto.toggleColorMenu();
				if(!selectPhoto.directMenuAceptText)
					selectPhoto.toggleMenuAceptText();
				if(!selectPhoto.directMenuColor)
					selectPhoto.toggleMenuColor();
				if(!selectPhoto.directMenuTextMain)
					selectPhoto.toggleMenuTextMain();
				if(!selectPhoto.directStikerMenu)
					selectPhoto.toggleStikerMenu();
				if(!selectPhoto.directFilterMenu)
					selectPhoto.toggleFilterMenu();
				if(!selectPhoto.directMainMenu)
					selectPhoto.toggleMainMenu();
			}
		}	
		
		return null;
	}

	/**
	 * Starts at -1; setColor only stores a value here, while changeColor recolors the selected
	 * entity.
	 */
	private int colorChange = -1;
	public void changeColor(int color) {
		ImageEntity m = getImg();
		m.setColor(color);
		// Removing and re-adding moves the entity to the top; if it is not in the list, it is not
		// added.
		if(mImages.remove(m))
			mImages.add(m);		
		invalidate();
	}

	public void iniSelect(int nextInt) {
		ImageEntity m = getImg();
		m.setSelectFlag(true);
		if(mImages.remove(m))
			mImages.add(m);		
		invalidate();
	}
	
	public void finishSelect(int nextInt) {
		ImageEntity m = getImg();
		m.setSelectFlag(false);
		if(mImages.remove(m))
			mImages.add(m);		
		invalidate();
	}

	
	public void delete() {
		// Clears haveFilter when the deleted entity is a filter, so a later filter load starts
		// from a clean state.
		ImageEntity m = getImg();
		if(m!=null){
			if(m.isFilter()){
				setHaveFilter(false);
			}
			mImages.remove(m);
		}
		invalidate();
		
	}
	
	@Override
	public void selectObject(MultiTouchEntity obj, PointInfo touchPoint) {
		// The touch point is recorded even when no object was picked.
		currTouchPoint.set(touchPoint);
		if (obj != null) {

			ImageEntity img = (ImageEntity) obj;
			img.setSelectFlag(true);
			setImg(img);
			mImages.remove(obj);
			mImages.add(obj); // and puts the active image on top.
		}
		invalidate();
		// Runs after every selection, including a null one.
		openColor();
	}
	
	private int mUIMode = UI_MODE_ROTATE;
	private PointInfo currTouchPoint = new PointInfo();
	
	@Override
	public void getPositionAndScale(MultiTouchEntity img, PositionAndScale objPosAndScaleOut) {
		// Mode 1 gives uniform scale with rotation and mode 2 gives separate X/Y scale without
		// rotation; the uniform scale is the mean of both axes, e.g. scaleX 1.0 and scaleY 2.0
		// give 1.5.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(),
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (img.getScaleX() + img.getScaleY()) / 2,
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(), img.getScaleY(),
				(mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
	}

	@Override
	public boolean setPositionAndScale(MultiTouchEntity img, PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		// Redraws only when the entity accepted the new position and scale.
		boolean ok = img.setPos(newImgPosAndScale);
		if (ok) invalidate();
		return ok;
	}

	@Override
	public boolean pointInObjectGrabArea(PointInfo touchPoint, MultiTouchEntity img) {
		// Returning false means no grab-area check ever applies.
		return false;
	}

	public void setColor(int colorPick) {
		colorChange  = colorPick;
	}

	public int getColorChange() {
		return colorChange;
	}

	public void setColorChange(int colorChange) {
		this.colorChange = colorChange;
	}
	
}
