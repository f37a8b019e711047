/*
 * Shows one gallery's photos in a swipeable pager. onCreate builds the adapter and pager and opens
 * at the requested photo. Each menu action reads the pager's current item and uses it as an index
 * into parallel string-array resources. A wallpaper receiver exists only between onResume and
 * onPause, while toggleVisible pushes the shared visibility flags to pages the adapter has cached.
 */
package com.aldera.devkeligia.app;

import android.app.ActionBar;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A gallery's photo screen: a pager over its photos, opened at "index_position", with share and
 * set-as-wallpaper in its menu.
 */
public class Gallery45050_Content extends FragmentActivity implements PhotoViewerFragment.Host {
	/**
	 * Both start true and toggleVisible flips them together, so within this class they always hold
	 * the same value.
	 */
	boolean visible = true;
	boolean controlsVisible = true;
	/**
	 * Raised just before a wallpaper request and lowered when the request fails or onWallpaperSet
	 * runs.
	 */
	boolean settingWallpaper;
	Gallery45050PagerAdapter adapter;
	ViewPager pager;
	private final HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();
	private Gallery45050ContentWallpaperReceiver wallpaperReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_pager);
		adapter = new Gallery45050PagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.photo_pager);
		pager.setAdapter(adapter);
		// The adapter must be set first, since the pager ignores a current item while it has none;
		// a missing extra opens photo 0.
		pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));

		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so up navigation is enabled
		// only when a bar exists and the helper allows it for this parent key.
		if (actionBar != null && homeAsUpHelper.shouldUseHomeAsUp(this, "Gallery45050")) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		wallpaperReceiver = new Gallery45050ContentWallpaperReceiver(this);
		// A fresh receiver on each resume; onPause must unregister this same one, since
		// unregistering a receiver that is not registered throws.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(wallpaperReceiver);
		wallpaperReceiver = null;
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.content_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Read once so every branch uses the same page; the file, title and caption arrays need an
		// entry for each page.
		int position = pager.getCurrentItem();
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		case R.id.menu_set_wallpaper:
			String[] photoFiles = getResources().getStringArray(R.array.Gallery45050_photo_files);
			settingWallpaper = true;
			// The path is the gallery folder prefix plus the file name for the current page, e.g.
			// page 2 uses photoFiles[2].
			if (!ActivityHelper.setWallpaper(this, "Gallery45050/gallery_387094_306266_45050/" + photoFiles[position])) {
				// A false result means no change was started, so the flag is lowered at once.
				settingWallpaper = false;
			}
			return true;
		case R.id.menu_share:
			ActivityHelper.share(this, getResources().getStringArray(R.array.Gallery45050_photo_titles)[position],
					getResources().getStringArray(R.array.Gallery45050_photo_captions)[position]);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Toggles the title/caption and the controls on this and the neighbouring live pages; pages
	 * made later read the flags when created.
	 */
	@Override
	public void toggleVisible() {
		visible = !visible;
		controlsVisible = !controlsVisible;
		// Asks the adapter's cache for the current page and one on each side, e.g. current item 0
		// gives -1, 0 and 1; null results are skipped.
		for (int i = pager.getCurrentItem() - 1; i <= pager.getCurrentItem() + 1; i++) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.getCachedFragment(i);
			if (fragment != null) {
				fragment.setVisible(visible, controlsVisible);
			}
		}
	}

	/**
	 * Lowers the flag; package-private so other classes in this package can report a finished
	 * change.
	 */
	void onWallpaperSet() {
		settingWallpaper = false;
	}
}
