package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows a confirmation once the wallpaper has been set from
 * {@link Gallery45046}.
 */
final class Gallery45046WallpaperReceiver extends BroadcastReceiver {

  private final Gallery45046 gallery;
  
  Gallery45046WallpaperReceiver(final Gallery45046 gallery) {
    this.gallery = gallery;
  }
  
  public void onReceive(final Context context, final Intent intent) {
    // only show the toast while a wallpaper change is pending
    if (this.gallery.wallpaperChangePending) {
      Toast.makeText(context, R.string.wallpaper_set_successfully, 
          Toast.LENGTH_LONG).show();
      // Runs only for a pending change and only after the toast. A broadcast with no pending
      // change shows nothing here.
      this.gallery.onWallpaperSet();
    }
  }
}
