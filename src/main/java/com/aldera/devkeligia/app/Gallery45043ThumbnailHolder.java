package com.aldera.devkeligia.app;

import android.widget.ImageView;

/**
 * 
 * Holder class for inflated views
 *
 */
final class Gallery45043ThumbnailHolder {
	/**
	 * Tagged on each inflated row so getView skips findViewById on reuse.
	 */
	ImageView thumbnail = null;
}
