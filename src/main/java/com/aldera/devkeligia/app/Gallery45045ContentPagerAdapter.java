/*
 * Feeds the Gallery45045_Content ViewPager photo pages built from parallel string arrays of file
 * names, titles and captions. instantiateItem and destroyItem keep a weak map from position to the
 * live fragment, which getFragment reads.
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
 * This class is used by the {@link Gallery45045_Content} {@link
 * android.support.v4.view.ViewPager} to provide pages to the view pager
 * widget.
 *
 * @see android.support.v4.view.ViewPager
 * @see android.support.v4.app.FragmentStatePagerAdapter
 */
public final class Gallery45045ContentPagerAdapter extends FragmentStatePagerAdapter {
  final Gallery45045_Content content;
  /**
   * Weak references let a page be collected once the pager drops it; destroyItem clears an entry
   * rather than removing it, so the key stays in the map.
   */
  private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

  public Gallery45045ContentPagerAdapter(final Gallery45045_Content content, final FragmentManager fm) {
    super(fm);
    this.content = content;
  }

  /**
   * Null if the position was never shown, its page was destroyed, or the fragment was collected.
   */
  public Fragment getFragment(final int position) {
    final WeakReference<Fragment> wr = this.fragmentRefs.get(position);
    return wr != null ? wr.get() : null;
  }

  @Override
  public void destroyItem(final ViewGroup container, final int position, final Object object) {
    super.destroyItem(container, position, object);
    final WeakReference<Fragment> wr = this.fragmentRefs.get(position);
    if (wr != null) {
      wr.clear();
    }
  }

  public int getCount() {
    final Resources res = content.getResources();
    final String[] photoFiles = res.getStringArray(R.array.Gallery45045_photo_files);
    return photoFiles.length;
  }

  /**
   * Runs when the base adapter holds no fragment for the position; the titles and captions arrays
   * must be at least as long as the file array, or indexing them throws.
   */
  public Fragment getItem(final int position) {
    Fragment fragment = null;
    
    final Resources res = content.getResources();
    if (res != null) {
      final String[] photoFiles = res.getStringArray(R.array.Gallery45045_photo_files);
      final String[] photoTitles = res.getStringArray(R.array.Gallery45045_photo_titles);
      final String[] photoCaptions = res.getStringArray(R.array.Gallery45045_photo_captions);
      
      if (photoFiles != null && photoTitles != null && photoCaptions != null) {
        // For position 0 the path is the gallery folder prefix followed by the first file-name
        // entry; the page also starts with the content screen's visible and controlsVisible values
        // as they are at this moment.
        final String photoFile = "Gallery45045/gallery_387094_306266_45045/" + photoFiles[position];
        fragment = PhotoViewerFragment.newInstance(photoFile, photoTitles[position], photoCaptions[position], content.visible, content.controlsVisible);
      }
    }
    return fragment;
  }
  
  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    // The base class may hand back a fragment it already holds instead of calling getItem; either
    // way the old reference is cleared and replaced.
    final Object obj = super.instantiateItem(container, position);
    if (obj != null) {
      final PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
      final WeakReference<Fragment> wr = this.fragmentRefs.get(position);
      if (wr != null) {
        wr.clear();
      }
      this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
    }
    return obj;
  }
}
