/*
 * Holder that caches a list row's title, subtitle and icon views along with its position.
 */
package com.aldera.devkeligia.app;

import android.widget.ImageView;
import android.widget.TextView;

final class IndexRowHolder {
	TextView titleView = null;
	TextView subtitleView = null;
	ImageView iconView = null;
	int position = 0;
}
