package com.aldera.devkeligia.app;

import android.app.Activity;

/**
 * This class provides some utilities to enable the use of the home button
 * in the action bar to direct the user to the respective parent activity.
 */
public final class HomeAsUpHelper {

  private boolean homeAsUp;
  private boolean initialized;
  
  /**
   * Computed on the first call only. Later calls ignore both arguments and return the cached
   * value.
   */
  public boolean shouldUseHomeAsUp(final Activity activity, final String parentActivityClass) {
    if (!this.initialized) {
      // True unless parentActivityClass is "none" and no parent activity is found.
      this.homeAsUp = ! "none".equals(parentActivityClass) || ActivityHelper.getParentActivity(activity) != null;
      this.initialized = true;
    }
    return this.homeAsUp;
  }
}
