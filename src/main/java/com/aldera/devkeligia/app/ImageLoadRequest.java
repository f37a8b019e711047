package com.aldera.devkeligia.app;

import android.widget.ImageView;

/**
 * A pending image load: the view that waits for the image and the key (asset path) it waits for.
 */
final class ImageLoadRequest {
	final ImageView imageView;
	final String key;

	ImageLoadRequest(ImageView imageView, String key) {
		this.imageView = imageView;
		this.key = key;
	}
}
