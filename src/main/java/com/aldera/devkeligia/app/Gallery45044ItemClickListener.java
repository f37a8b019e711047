/*
 * Starts Gallery45044_Content when a grid cell is tapped, passing the tapped position as the
 * index_position extra.
 */
package com.aldera.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens {@link Gallery45044_Content} at the photo picked in the
 * {@link Gallery45044} grid.
 */
final class Gallery45044ItemClickListener implements AdapterView.OnItemClickListener {

  private final Gallery45044 gallery;
  
  Gallery45044ItemClickListener(final Gallery45044 gallery) {
    this.gallery = gallery;
  }
  
  @Override
  public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
    try {
      // The target is resolved by name; if that lookup throws ClassNotFoundException the tap does
      // nothing. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an instance already in the
      // task.
      final Class c = Class.forName("com.aldera.devkeligia.app.Gallery45044_Content");
      final Intent intent = new Intent(this.gallery, c);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      this.gallery.startActivity(intent);
    } catch(ClassNotFoundException e) {
      // Fail silently
    }
  }
}
