package com.aldera.devkeligia.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets in the background and keeps them in a memory cache keyed by
 * asset path.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final Context appContext;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader(Context context) {
		this.appContext = context.getApplicationContext();
		// An eighth of the heap, counted in kilobytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		this.cache = new LruCache<String, BitmapDrawable>(cacheSize) {
			@Override
			protected int sizeOf(String key, BitmapDrawable drawable) {
				Bitmap bitmap = drawable.getBitmap();
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024 + 1;
			}
		};
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for the key, or null after queuing a load from the assets. The
	 * loaded drawable is set on the request's view only if the view's tag still equals the key.
	 */
	public BitmapDrawable loadDrawable(final String key, final ImageLoadRequest request) {
		BitmapDrawable cached = cache.get(key);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(key);
				if (drawable == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						cache.put(key, drawable);
						if (request != null && request.imageView != null && key.equals(request.imageView.getTag())) {
							request.imageView.setImageDrawable(drawable);
							request.imageView.setTag(null);
						}
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String key) {
		Bitmap bitmap = ActivityHelper.decodeAsset(appContext, key);
		return bitmap != null ? new BitmapDrawable(appContext.getResources(), bitmap) : null;
	}
}
