/*
 * Supplies a view pager with one photo viewer page for each entry in this gallery's photo file
 * array. Each page is built from the file, title and caption arrays, all read at the same
 * position. instantiateItem keeps a weak reference to each page by position, so getCachedFragment
 * can return the live page later. destroyItem clears that reference when the pager drops the page.
 * The count and contents come from the owning content activity's resources, and that activity's
 * visible and controlsVisible flags are passed into each new page.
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
 * 
 * A FragmentStatePagerAdapter providing one photo page per position.
 * 
 *
 */
public final class Gallery45042ContentPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Owning activity; it supplies the resources and the visibility flags copied into each new
	 * page.
	 */
	final Gallery45042_Content content;

	/**
	 * Maps a position to its page through weak references, so a page the fragment manager has
	 * released can still be collected.
	 */
	private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

	public Gallery45042ContentPagerAdapter(Gallery45042_Content content, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.content = content;
	}

	/**
	 * Return cached fragment for a particular position
	 */

	public final Fragment getCachedFragment(int pos) {
		WeakReference<Fragment> ref = fragmentRefs.get(pos);
		if (ref != null) {
			// Null here means the page was destroyed or garbage collected.
			return ref.get();
		}
		return null;
	}

	/**
	 * Destroy the fragment
	 */

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		WeakReference<Fragment> ref = fragmentRefs.get(position);
		if (ref != null) {
			ref.clear();
		}
	}

	// Provide the # of fragments
	@Override
	public final int getCount() {
		// The count follows the file array; the title and caption arrays are read at the same
		// positions.
		return content.getResources().getStringArray(R.array.Gallery45042_photo_files).length;
	}

	/**
	 * Return the fragment at position
	 */

	@Override
	public final Fragment getItem(int position) {

		PhotoViewerFragment viewerFragment = null;
		Resources resources = content.getResources();

		if (resources != null) {
			String[] photoFiles = resources.getStringArray(R.array.Gallery45042_photo_files);
			String[] photoTitles = resources.getStringArray(R.array.Gallery45042_photo_titles);
			String[] photoCaptions = resources.getStringArray(R.array.Gallery45042_photo_captions);
			if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
				// The asset path is the fixed gallery folder plus the file name, so entry x.jpg
				// becomes that folder followed by /x.jpg.
				String photoPath = "Gallery45042/gallery_387094_306266_45042/" + photoFiles[position];
				viewerFragment = PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position],
						content.visible, content.controlsVisible);
			}
		}
		return viewerFragment;
	}

	/**
	 * Create the object container view
	 */

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PhotoViewerFragment fragment = null;
		Object obj = super.instantiateItem(container, position);

		if (obj != null) {
			fragment = (PhotoViewerFragment) obj;

			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null)
				fragmentRef.clear();

			// Any earlier reference for this position was cleared above, so the map holds one
			// entry per position.
			fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
		}
		return obj;
	}
}
