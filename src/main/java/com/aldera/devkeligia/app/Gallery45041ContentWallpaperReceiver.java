/*
 * Broadcast receiver that shows a success toast and tells the content activity the wallpaper was
 * updated, but only while a change is pending.
 */
package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery45041ContentWallpaperReceiver extends BroadcastReceiver {
	final Gallery45041_Content content;

	Gallery45041ContentWallpaperReceiver(Gallery45041_Content content) {
		this.content = content;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive with no pending request are ignored.
		if (content.wallpaperPending) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			content.wallpaperUpdated();
		}
	}
}
