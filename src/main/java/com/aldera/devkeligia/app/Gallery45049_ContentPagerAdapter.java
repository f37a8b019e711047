/*
 * Gives the content screen's view pager one PhotoViewerFragment per entry of the photo files
 * string array, with the title and caption at the same index. FragmentStatePagerAdapter drives the
 * lifecycle. instantiateItem records each fragment in a map of weak references keyed by position,
 * destroyItem clears that reference, and getFragment reads it back, so the map never keeps a
 * fragment alive by itself.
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
 * The adapter for the view pager within the app content screen.
 */
public final class Gallery45049_ContentPagerAdapter  extends FragmentStatePagerAdapter {

  /** The root activity. */
  private final Gallery45049_Content content;

  /** A cache for references to the fragments. */
  private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

  /**
   * Instantiates a new view pager adapter.
   *
   * @param content the content activity
   * @param fm the fragment manager
   */
  public Gallery45049_ContentPagerAdapter (Gallery45049_Content content, FragmentManager fm) {
    super(fm);
    this.content = content;
  }

  /**
   * Gets the fragment.
   *
   * @param position the position
   */
  public final Fragment getFragment(int position) {
    WeakReference<Fragment> ref = fragmentRefs.get(position);
    // Returns null when the position was never instantiated, has been destroyed, or its fragment
    // was collected.
    return ref != null ? ref.get() : null;
  }

  /* (non-Javadoc)
   * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
   */
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
    WeakReference<Fragment> ref = fragmentRefs.get(position);
    if (ref != null) {
      // The entry stays in the map but now yields null, so getFragment reports the page as gone.
      ref.clear();
    }
  }

  /* (non-Javadoc)
   * @see android.support.v4.view.PagerAdapter#getCount()
   */
  @Override
  public final int getCount() {
    String[] photoNames = this.content.getResources().getStringArray(R.array.Gallery45049_photo_files);
    return photoNames.length;
  }

  /* (non-Javadoc)
   * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
   */
  @Override
  public final Fragment getItem(int position) {
    PhotoViewerFragment photoViewerFragment = null;
    
    Resources galleryResources = this.content.getResources();
    
    if (galleryResources != null) {
      String[] photoNames = galleryResources.getStringArray(R.array.Gallery45049_photo_files);
      String[] photoTitles = galleryResources.getStringArray(R.array.Gallery45049_photo_titles);
      String[] photoCaptions = galleryResources.getStringArray(R.array.Gallery45049_photo_captions);
      
      if (photoNames != null && photoTitles != null && photoCaptions != null) {
        // Position 1 with file "b.jpg" gives the folder prefix, a slash and "b.jpg", plus title 1
        // and caption 1. So the titles and captions arrays must be at least as long as the files
        // array. visible and controlsVisible are taken as they stand now.
        photoViewerFragment =
            PhotoViewerFragment.newInstance("Gallery45049/gallery_387094_306266_45049" + "/" + photoNames[position], photoTitles[position], photoCaptions[position],
                this.content.visible, this.content.controlsVisible); 
      }
    }

    return photoViewerFragment;
  }

  /* (non-Javadoc)
   * @see android.support.v4.app.FragmentStatePagerAdapter#instantiateItem(android.view.ViewGroup, int)
   */
  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    Object o = super.instantiateItem(container, position);
    if (o != null) {
      PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) o;
      WeakReference<Fragment> ref = fragmentRefs.get(position);
      if (ref != null) {
        // Any older reference at this position is cleared before it is replaced. The cast requires
        // the fragment to be a PhotoViewerFragment.
        ref.clear();
      }
      fragmentRefs.put(position, new WeakReference<Fragment>(photoViewerFragment));
    }
    return o;
  }
}
