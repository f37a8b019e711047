/*
 * Tells the user a wallpaper change has finished and reports it back to the content activity that
 * owns this receiver, whose reference is passed in at construction.
 */
package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery45050ContentWallpaperReceiver extends BroadcastReceiver {

	/* Declare Classes */
    final Gallery45050_Content content;

	/**********************************************************************************************/
	// Gallery45050ContentWallpaperReceiver constructor

	Gallery45050ContentWallpaperReceiver(Gallery45050_Content content) {
		/* Call to parent constructor */
		super();

		/* Store content reference */
		this.content = content;
	}

	/**********************************************************************************************/
	// Gallery45050ContentWallpaperReceiver listener

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast that arrives while the content's settingWallpaper flag is false is ignored,
		// with no toast and no callback.
		if (content.settingWallpaper) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

			// The long toast is shown first, then the owning content activity handles the
			// completed change.
			content.onWallpaperSet();
		}
	}
}
