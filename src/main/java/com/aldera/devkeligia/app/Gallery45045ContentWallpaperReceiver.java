package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows a confirmation once the wallpaper has been set from
 * {@link Gallery45045_Content}.
 */
final class Gallery45045ContentWallpaperReceiver extends BroadcastReceiver {

  final Gallery45045_Content content;
  
  Gallery45045ContentWallpaperReceiver(final Gallery45045_Content content) {
    this.content = content;
  }
  
  public void onReceive(final Context context, final Intent intent) {
    // only show the toast while a wallpaper change is pending
    if (this.content.wallpaperChangePending) {
      Toast.makeText(context, 
          R.string.wallpaper_set_successfully, 
          Toast.LENGTH_LONG).show();
      // Runs only for a pending change and only after the toast. A broadcast with no pending
      // change shows nothing and changes no state here.
      this.content.onWallpaperSet();
    }
  }
}
