package com.aldera.devkeligia.app;

import android.widget.ImageView;

/**
 * This class is used to hold the cell widgets of the {@link Gallery45045} 
 * GridView.
 */
final class Gallery45045GridViewHolder {
  /**
   * The thumbnail {@link android.widget.ImageView} in the cell.
   */
   ImageView thumbnail;
  
  /**
   * The creator initializes the widget reference.
   */
  Gallery45045GridViewHolder() {
    // Stays null until getView assigns the view found by R.id.thumbnail.
    this.thumbnail = null;
  }
}
