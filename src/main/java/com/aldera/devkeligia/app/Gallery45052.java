/*
 * Shows one gallery's photos as a grid of square thumbnails and reacts to two gestures on a cell.
 * A tap goes to Gallery45052ItemClickListener; a long press sets that cell's photo as wallpaper.
 * The asset path is built from the file name at the same index in Gallery45052_photo_files, so
 * grid positions must follow that array's order. settingWallpaper marks a request in progress. It
 * is raised around ActivityHelper.setWallpaper and lowered by onWallpaperSet. Its
 * ACTION_WALLPAPER_CHANGED receiver lives only between onResume and onPause.
 */
package com.aldera.devkeligia.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A gallery's thumbnail grid. A tap opens {@link Gallery45052_Content} at that photo; a long press sets
 * the photo as wallpaper.
 */
public class Gallery45052 extends Activity {
	int thumbnailSize;
	boolean settingWallpaper;
	private final HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();
	private Gallery45052WallpaperReceiver wallpaperReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_grid);
		thumbnailSize = ActivityHelper.thumbnailSize(this);

		GridView gridView = (GridView) findViewById(R.id.gallery_grid);
		// The column width equals the thumbnail size, so each column holds exactly one square
		// thumbnail.
		gridView.setColumnWidth(thumbnailSize);
		gridView.setAdapter(new Gallery45052IndexAdapter(this, this));
		gridView.setOnItemClickListener(new Gallery45052ItemClickListener(this));
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				setWallpaper(position);
				// Returning true consumes the long press, so the grid does not also report a tap.
				return true;
			}
		});

		ActionBar actionBar = getActionBar();
		// getActionBar is null under a theme without an action bar, so Up is enabled only when a
		// bar exists and the helper agrees for this parent name.
		if (actionBar != null && homeAsUpHelper.shouldUseHomeAsUp(this, "Dashboard_000")) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh receiver is made on each resume and unregistered in onPause, so every
		// registration has a matching unregistration.
		wallpaperReceiver = new Gallery45052WallpaperReceiver(this);
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(wallpaperReceiver);
		wallpaperReceiver = null;
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the photo at this position as wallpaper; the receiver confirms it.
	 */
	void setWallpaper(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery45052_photo_files);
		// The flag is raised first and dropped only on a false return, so it stays true only for a
		// request that ActivityHelper.setWallpaper accepted.
		settingWallpaper = true;
		if (!ActivityHelper.setWallpaper(this, "Gallery45052/gallery_387094_306266_45052/" + photoFiles[position])) {
			settingWallpaper = false;
		}
	}

	void onWallpaperSet() {
		// Ends the pending request, so later wallpaper broadcasts count as unrequested.
		settingWallpaper = false;
	}
}
