/*
 * Robolectric tests for the grid screens. They check that a grid has one cell per index file, that
 * a thumbnail loads in the background, and that a tap starts the photo screen at that index. They
 * also check that a long press leads to a confirmation toast only when ACTION_WALLPAPER_CHANGED
 * arrives while a request is pending. Background loads post their results to the main looper, so
 * awaitDrawable keeps idling that looper until the image shows.
 */
package com.aldera.devkeligia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** Runs the main looper until the view shows a drawable loaded in the background. */
	static BitmapDrawable awaitDrawable(ImageView view) throws InterruptedException {
		// Polls at most 500 times with 10 ms sleeps, about five seconds. Each round idles the main
		// looper so that a result posted by the loader threads can run.
		for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (BitmapDrawable) view.getDrawable();
	}

	@Test
	public void galleryShowsItsThumbnailsAndATapOpensThatPhoto() throws Exception {
		Gallery45041 gallery = Robolectric.buildActivity(Gallery45041.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
		assertEquals(gallery.getResources().getStringArray(R.array.Gallery45041_photo_index_files).length,
				grid.getAdapter().getCount());

		ImageView thumbnail = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail);
		BitmapDrawable drawable = awaitDrawable(thumbnail);
		assertNotNull(drawable);
		// The thumbnail asset at position 1 decodes 24 pixels wide.
		assertEquals(24, drawable.getBitmap().getWidth());
		// A null tag shows that the loader's callback matched this view and cleared its tag.
		assertNull(thumbnail.getTag());
		assertEquals(gallery.thumbSize, thumbnail.getLayoutParams().width);

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery45041_Content.class.getName(), started.getComponent().getClassName());
		// The tap at position 1 must pass index 1 as the "index_position" extra.
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressSetsWallpaperAndTheBroadcastConfirmsIt() {
		Gallery45051 gallery = Robolectric.buildActivity(Gallery45051.class).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);

		// A broadcast that nobody asked for shows nothing.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// No toast here shows that a broadcast with no request pending is ignored.
		assertNull(ShadowToast.getLatestToast());

		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		// The long press raises the flag before any broadcast arrives.
		assertTrue(gallery.settingWallpaper);

		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The same broadcast, sent after the request, gives the success toast and clears the flag.
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		assertFalse(gallery.settingWallpaper);
	}
}
