/*
 * Receives broadcasts for one content activity and acts only while its wallpaperRequested flag is
 * set. It then shows a long success toast and calls onWallpaperSet; other broadcasts pass with no
 * effect.
 */
package com.aldera.devkeligia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery45049_ContentWallpaperReceiver extends BroadcastReceiver {

  private final Gallery45049_Content content;

  Gallery45049_ContentWallpaperReceiver(Gallery45049_Content content) {
    this.content = content;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (this.content.wallpaperRequested) {
      Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
      this.content.onWallpaperSet();
    }
  }
}
