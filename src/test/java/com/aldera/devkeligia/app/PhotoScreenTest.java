/*
 * Robolectric tests for the photo screens: opening at an index and paging, the shared tap toggle,
 * pinch scaling, the focus helpers, setting wallpaper from the menu, and Up navigation. open
 * passes the "index_position" extra, runs setup() and idles the main looper, so the pager's pages
 * exist before a test reads them. The touch tests build two-pointer events with twoFingers, which
 * keeps pointer 0 fixed and moves only pointer 1's x, so the span between fingers equals dx.
 */
package com.aldera.devkeligia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

	static <T extends android.app.Activity> T open(Class<T> content, int index) {
		Intent intent = new Intent().putExtra("index_position", index);
		T activity = Robolectric.buildActivity(content, intent).setup().get();
		// Idling lets the pager's fragment transactions finish before the test reads pages or
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void opensAtTheGivenPhotoAndPagesThroughTheGallery() throws Exception {
		Gallery45047_Content content = open(Gallery45047_Content.class, 1);
		assertEquals(1, content.pager.getCurrentItem());

		PhotoViewerFragment page = (PhotoViewerFragment) content.adapter.getFragment(1);
		View view = page.getView();
		assertEquals("Photo 7.2", ((TextView) view.findViewById(R.id.photo_title)).getText().toString());
		assertEquals("Placeholder photo 2 of gallery 7",
				((TextView) view.findViewById(R.id.photo_caption)).getText().toString());
		// The full-size photo for page 1 decodes 96 pixels wide, unlike the 24-pixel grid
		// thumbnails.
		assertEquals(96, GalleryTest.awaitDrawable(page.photoView).getBitmap().getWidth());

		content.pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, content.pager.getCurrentItem());
		assertNotNull(content.adapter.getFragment(0));
	}

	@Test
	public void aTapTogglesTitleAndControlsOnTheLivePages() {
		Gallery45041_Content content = open(Gallery45041_Content.class, 0);
		// Opened at page 0, the pager also keeps page 1 alive, so both fragments are cached.
		PhotoViewerFragment page = (PhotoViewerFragment) content.adapter.getCachedFragment(0);
		PhotoViewerFragment next = (PhotoViewerFragment) content.adapter.getCachedFragment(1);

		page.photoView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(content.visible);
		// The tap is on page 0 but is checked on page 1, proving toggleVisible reaches the
		// neighbouring live pages as well as the action bar.
		assertEquals(View.GONE, next.getView().findViewById(R.id.photo_text).getVisibility());
		assertFalse(content.getActionBar().isShowing());

		page.photoView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A second tap flips both flags back, and the text and bar show again.
		assertEquals(View.VISIBLE, next.getView().findViewById(R.id.photo_text).getVisibility());
		assertTrue(content.getActionBar().isShowing());
	}

	@Test
	public void aPinchScalesThePhotoBySpanOverStartSpan() {
		Gallery45050_Content content = open(Gallery45050_Content.class, 0);
		View photo = ((PhotoViewerFragment) content.adapter.getCachedFragment(0)).photoView;
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		// A first finger alone starts no pinch, so onTouch returns false for it.
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The second finger arrives with pointer index 1 shifted into the action, 150 px from the
		// first finger; this span becomes the start span.
		photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 150));
		// Moving to a 300 px span gives scale 1 × 300 / 150 = 2.
		photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, ids, 300));
		assertEquals(2f, photo.getScaleX(), 0.01f);
		assertEquals(2f, photo.getScaleY(), 0.01f);

		// The pinch ends without counting as a tap.
		photo.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 300));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		// The consumed up performs no click, so the controls flag keeps its starting value of
		// true.
		assertTrue(content.controlsVisible);
	}

	@Test
	public void theFocusHelpersGiveTheSecondPointerOnTheScreen() {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent event = twoFingers(0, MotionEvent.ACTION_MOVE, ids, 200);
		// Local coordinates in a view placed at (20,40) on the screen.
		event.offsetLocation(-20, -40);
		assertEquals(300f, TwoFingerGestureDetector.computeFocusX(event), 0.01f);
		assertEquals(100f, TwoFingerGestureDetector.computeFocusY(event), 0.01f);
	}

	/** Pointer 0 stays at (100,100); pointer 1 is at (100 + dx, 100). */
	private static MotionEvent twoFingers(long t, int action, MotionEvent.PointerProperties[] ids, float dx) {
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = 100;
		coords[0].y = 100;
		coords[1].x = 100 + dx;
		coords[1].y = 100;
		coords[0].pressure = coords[1].pressure = 1;
		// Builds a two-pointer event 10 ms after the down time, with both pointers at full
		// pressure.
		return MotionEvent.obtain(t, t + 10, action, 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void setAsWallpaperFromTheMenuSetsTheCurrentPhoto() {
		Gallery45043_Content content = open(Gallery45043_Content.class, 1);
		// clickMenuItem returns true because onOptionsItemSelected handled the item; the wallpaper
		// manager then holds a system bitmap.
		assertTrue(shadowOf(content).clickMenuItem(R.id.menu_set_wallpaper));
		assertTrue(content.wallpaperChangePending);
		assertNotNull(shadowOf(WallpaperManager.getInstance(content)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		content.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The broadcast after the menu request gives the success toast and clears the pending
		// flag.
		assertEquals(content.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		assertFalse(content.wallpaperChangePending);
	}

	@Test
	public void homeAsUpGoesBackToItsGallery() {
		Gallery45052_Content content = open(Gallery45052_Content.class, 0);
		// Up is enabled for this screen, and pressing it starts its grid activity.
		assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		Intent up = shadowOf(content).getNextStartedActivity();
		assertEquals(Gallery45052.class.getName(), up.getComponent().getClassName());
	}
}
