/*
 * Supplies one photo viewer fragment per page, built from three parallel string arrays in the host
 * activity's resources: file names, titles and captions. The base state pager adapter creates
 * pages through getItem and tears them down through destroyItem. instantiateItem and destroyItem
 * also keep one weak reference per position, so getCachedFragment can reach a page's live
 * fragment. The host's visible and controlsVisible flags are read when each page is built, so
 * later changes do not reach fragments that already exist.
 */
package com.aldera.devkeligia.app;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * An adapter for setting up Gallery's paged photo viewer.
 *
 */
public final class Gallery45050PagerAdapter extends FragmentStatePagerAdapter {
	final Gallery45050_Content content;
	/**
	 * Maps a position to its fragment, held weakly so that pages the pager discards can still be
	 * garbage collected.
	 */
	private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

	public Gallery45050PagerAdapter(Gallery45050_Content content, FragmentManager fm) {
		super(fm);

		this.content = content;
	}

	public final Fragment getCachedFragment(final int i) {
		final WeakReference<Fragment> fragmentRef = fragmentRefs.get(i);
		// Null when nothing was stored for the position, or when the reference was cleared or its
		// fragment collected.
		return (fragmentRef != null) ? fragmentRef.get() : null;
	}

	/**********************************************************************************************/
	// PagerAdapter implementation

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		super.destroyItem(container, position, object);

		// Clearing after the base removal makes getCachedFragment return null for this position.
		final WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
		if (fragmentRef != null) {
			fragmentRef.clear();
		}
	}

	/**
	 * The file array is read from resources again on every call, so the page count always equals
	 * the number of file names.
	 */
	@Override
	public final int getCount() {
		final Resources resources = content.getResources();

		final String[] photoFiles = resources.getStringArray(R.array.Gallery45050_photo_files);

		return photoFiles.length;
	}

	@Override
	public final Fragment getItem(int i) {
		PhotoViewerFragment photoViewerFragment = null;

		final Resources resources = content.getResources();
		if (resources != null) {
			final String[] photoFiles = resources.getStringArray(R.array.Gallery45050_photo_files);
			final String[] photoTitles = resources.getStringArray(R.array.Gallery45050_photo_titles);
			final String[] photoCaptions = resources.getStringArray(R.array.Gallery45050_photo_captions);

			// The same index i reads all three arrays, so titles and captions need at least as
			// many entries as files. For example, i = 2 joins the fixed folder prefix with the
			// third file name.
			if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
				photoViewerFragment = PhotoViewerFragment.newInstance(
					"Gallery45050/gallery_387094_306266_45050/" + photoFiles[i], photoTitles[i], photoCaptions[i],
					content.visible, content.controlsVisible
				);
			}
		}

		return photoViewerFragment;
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		final Object object = super.instantiateItem(container, position);
		// The base call either returns a fragment that already exists or builds one through
		// getItem, and this cast relies on it being a PhotoViewerFragment.
		if (object != null) {
			final PhotoViewerFragment f = (PhotoViewerFragment) object;

			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}

			fragmentRef = new WeakReference<Fragment>(f);
			fragmentRefs.put(position, fragmentRef);
		}

		return object;
	}
}
