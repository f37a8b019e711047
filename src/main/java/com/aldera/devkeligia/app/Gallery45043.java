/*
 * Shows one gallery's photos in a grid whose column width is a third of the screen. A tap is
 * handled by Gallery45043ItemClickListener, and a long press sets that photo as the wallpaper. A
 * receiver for ACTION_WALLPAPER_CHANGED is registered only between onResume and onPause.
 * wallpaperRequested marks a wallpaper set that has succeeded but has not yet been acknowledged
 * through onWallpaperSet.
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
 * A gallery's thumbnail grid. A tap opens {@link Gallery45043_Content} at that photo; a long press sets
 * the photo as wallpaper.
 */
public class Gallery45043 extends Activity {
	int thumbSize;
	boolean wallpaperRequested;
	private final HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();
	private Gallery45043WallpaperReceiver wallpaperReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_grid);
		// A third of the screen width. A 720-pixel screen gives 240-pixel columns.
		thumbSize = ActivityHelper.thumbnailSize(this);

		GridView gridView = (GridView) findViewById(R.id.gallery_grid);
		gridView.setColumnWidth(thumbSize);
		gridView.setAdapter(new Gallery45043ThumbAdapter(this, this));
		gridView.setOnItemClickListener(new Gallery45043ItemClickListener(this));
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				setWallpaper(position);
				return true;
			}
		});

		ActionBar actionBar = getActionBar();
		// The Up arrow is enabled only when an action bar exists and the helper approves it for
		// the parent "Dashboard_000".
		if (actionBar != null && homeAsUpHelper.shouldUseHomeAsUp(this, "Dashboard_000")) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Made fresh on each resume and stored, so that onPause unregisters the same instance.
		// Unregistering an unknown receiver throws.
		wallpaperReceiver = new Gallery45043WallpaperReceiver(this);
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
			// Moves to the parent activity declared in the manifest.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the photo at this position as wallpaper; the receiver confirms it.
	 */
	void setWallpaper(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery45043_photo_files);
		// Raised before the call and reset if the asset cannot be decoded or set. For position p
		// the asset is "Gallery45043/gallery_387094_306266_45043/" followed by photoFiles[p].
		wallpaperRequested = true;
		if (!ActivityHelper.setWallpaper(this, "Gallery45043/gallery_387094_306266_45043/" + photoFiles[position])) {
			wallpaperRequested = false;
		}
	}

	/**
	 * Ends the request opened by setWallpaper.
	 */
	void onWallpaperSet() {
		wallpaperRequested = false;
	}
}
