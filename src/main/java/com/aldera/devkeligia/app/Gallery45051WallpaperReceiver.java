/*
 * Tells the user a wallpaper change has finished and reports it back to the gallery activity that
 * owns this receiver, whose reference is passed in at construction.
 */
package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery45051WallpaperReceiver extends BroadcastReceiver {

	/* Declare Classes */
    final Gallery45051 gallery;

	/**********************************************************************************************/
	// Gallery45051WallpaperReceiver constructor

	Gallery45051WallpaperReceiver(Gallery45051 gallery) {
		/* Call to parent constructor */
		super();

		/* Store gallery reference */
		this.gallery = gallery;
	}

	/**********************************************************************************************/
	// Gallery45051WallpaperReceiver listener

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast that arrives while the gallery's settingWallpaper flag is false is ignored,
		// with no toast and no callback.
		if (gallery.settingWallpaper) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

			// The toast comes first, then the gallery handles the completed change.
			gallery.onWallpaperSet();
		}
	}
}
