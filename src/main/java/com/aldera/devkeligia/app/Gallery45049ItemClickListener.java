package com.aldera.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Show the selected image in a new activity when the image is clicked.
 */
final class Gallery45049ItemClickListener implements AdapterView.OnItemClickListener {

  /** The gallery activity that owns the grid. */
  private final Gallery45049 gallery;

  /**
   * Instantiates a new item click listener.
   *
   * @param gallery the gallery activity that owns the grid
   */
  Gallery45049ItemClickListener(Gallery45049 gallery) {
    this.gallery = gallery;
  }

  /* (non-Javadoc)
   * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
   */
  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    try {
      // The details screen is looked up by class name. If that class cannot be loaded, the click
      // does nothing.
      Class<?> detailsActivityClass = Class.forName("com.aldera.devkeligia.app.Gallery45049_Content");
      Intent detailsIntent = new Intent(gallery, detailsActivityClass);
      // Reuses a running details screen and finishes the activities above it instead of stacking a
      // new copy.
      detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      // The grid position goes under the "index_position" key. The receiving screen must read the
      // same key.
      detailsIntent.putExtra("index_position", position);
      gallery.startActivity(detailsIntent);
    } catch (ClassNotFoundException e) {
    }
  }
}
