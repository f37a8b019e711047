package com.aldera.devkeligia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities that the dashboard, gallery and photo screens share.
 */
final class ActivityHelper {
	/* Name of the share history file */
	static final String SHARE_HISTORY = "share_history";

	private ActivityHelper() {
	}

	/**
	 * Returns the parent activity's class name declared in the manifest, or null.
	 */
	static String getParentActivity(Activity activity) {
		return NavUtils.getParentActivityName(activity);
	}

	/**
	 * A thumbnail is a third of the screen width, so three fit across.
	 */
	static int thumbnailSize(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels / 3;
	}

	/**
	 * Sets the asset at the given path as wallpaper; the system then broadcasts
	 * Intent.ACTION_WALLPAPER_CHANGED. Returns false if it could not be set.
	 */
	static boolean setWallpaper(Context context, String assetPath) {
		Bitmap bitmap = decodeAsset(context, assetPath);
		if (bitmap == null) {
			return false;
		}
		try {
			WallpaperManager.getInstance(context).setBitmap(bitmap);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Decodes the asset at the given path, or returns null if it cannot be read.
	 */
	static Bitmap decodeAsset(Context context, String assetPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Lists the share targets for a photo's title and caption, most used first. A tap shares
	 * through the target, a long press makes it the default.
	 */
	static AlertDialog share(final Activity activity, String title, String caption) {
		final ShareTargetModel model = ShareTargetModel.getInstance(activity, SHARE_HISTORY);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + caption);
		model.setIntent(intent);

		CharSequence[] labels = new CharSequence[model.getActivityCount()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = model.getActivity(i).loadLabel(activity.getPackageManager());
		}
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.share)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent target = model.chooseActivity(which);
						if (target != null) {
							activity.startActivity(target);
						}
					}
				}).create();
		dialog.show();
		ListView list = dialog.getListView();
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				model.recordWeightedSelection(position);
				dialog.dismiss();
				return true;
			}
		});
		return dialog;
	}
}
