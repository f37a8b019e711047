/*
 * Holds one grid cell's thumbnail image view, stored as the cell's tag.
 */
package com.aldera.devkeligia.app;

import android.widget.ImageView;

final class Gallery45052ThumbnailHolder {
	ImageView imageView = null;
	
	public Gallery45052ThumbnailHolder() {
	}
}
