/*
 * Broadcast receiver for the gallery screen. While the gallery has a wallpaper change requested,
 * it shows a success toast and calls onWallpaperSet; otherwise the broadcast is ignored.
 */
package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery45042WallpaperReceiver extends BroadcastReceiver {

	final Gallery45042 gallery;

	Gallery45042WallpaperReceiver(Gallery45042 gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (gallery.wallpaperRequested) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			gallery.onWallpaperSet();
		}
	}
}
