/*
 * Starts Gallery45045_Content when a grid cell is tapped, passing the tapped position as the
 * index_position extra.
 */
package com.aldera.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens {@link Gallery45045_Content} at the photo picked in the
 * {@link Gallery45045} grid.
 */
final class Gallery45045ItemClickListener implements AdapterView.OnItemClickListener {

  private final Gallery45045 gallery;
  
  Gallery45045ItemClickListener(final Gallery45045 gallery) {
    this.gallery = gallery;
  }
  
  @Override
  public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
    try {
      // The target is resolved by name; if that lookup throws ClassNotFoundException the tap does
      // nothing. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an instance already in the
      // task.
      final Class c = Class.forName("com.aldera.devkeligia.app.Gallery45045_Content");
      final Intent intent = new Intent(this.gallery, c);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      this.gallery.startActivity(intent);
    } catch(ClassNotFoundException e) {
      // Fail silently
    }
  }
}
