/*
 * Receives broadcasts for one gallery activity and acts only while that activity's
 * wallpaperRequested flag is set. It then shows a long success toast and calls the activity's
 * onWallpaperSet.
 */
package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery45048WallpaperReceiver extends BroadcastReceiver {

  private final Gallery45048 gallery;

  Gallery45048WallpaperReceiver(Gallery45048 gallery) {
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
