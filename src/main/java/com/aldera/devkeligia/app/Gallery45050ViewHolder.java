package com.aldera.devkeligia.app;

import android.widget.ImageView;

/**
 * Holder for the views of a single grid entry.
 */
final class Gallery45050ViewHolder {
  
  /** The thumbnail image view. */
  ImageView thumbnail = null;
}
