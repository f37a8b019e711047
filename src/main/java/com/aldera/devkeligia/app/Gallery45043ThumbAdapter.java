/*
 * Feeds the gallery's grid with one thumbnail cell for each entry in the photo index file array.
 * getView reuses a recycled row or inflates a new one with a holder for its image view. It sizes
 * the image to the gallery's square thumbSize, then asks the shared image loader for the drawable
 * keyed by its asset path. A cached drawable is shown at once; otherwise the view keeps the key as
 * its tag, together with the load request given to the loader.
 */
package com.aldera.devkeligia.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Adapter for binding images into an index
 */
public final class Gallery45043ThumbAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	String[] indexNames;

	Resources resources;

	int indexArrayId;

	private Context context;

	private ImageLoader imageLoader = null;

	final Gallery45043 gallery;

	public Gallery45043ThumbAdapter(Gallery45043 gallery, Context context) {
		this.gallery = gallery;
		this.indexArrayId = R.array.Gallery45043_photo_index_files;
		this.resources = gallery.getResources();
		// The names are read once here, so getCount and getView both work from this snapshot.
		this.indexNames = resources.getStringArray(indexArrayId);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public final int getCount() {
		return indexNames.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item objects are exposed; callers work by position, and the item id equals the
		// position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		String cacheKey;
		Gallery45043ThumbnailHolder holder;
		View row = null;

		if (position >= 0) {
			row = convertView;
			if (row == null) {

				if (inflater != null) {
					row = inflater.inflate(R.layout.index_grid_entry, parent, false);

					// Store the reference views in the holder
					if (row != null) {
						holder = new Gallery45043ThumbnailHolder();
						holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
						// Square cells: both the width and the height come from the gallery's
						// thumbSize.
						holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(gallery.thumbSize,
								gallery.thumbSize));
						row.setTag(holder);
					}
				}
			}
			if (row != null) {
				holder = (Gallery45043ThumbnailHolder) row.getTag();
				if ((holder != null) && (holder.thumbnail != null)) {
					ImageLoadRequest loadRequest;
					BitmapDrawable cachedDrawable;
					// The cache key is the asset path: the fixed gallery folder plus the index
					// file name at this position.
					cacheKey = "Gallery45043/gallery_387094_306266_45043/" + indexNames[position];
					loadRequest = new ImageLoadRequest(holder.thumbnail, cacheKey);
					// The view carries its cache key as its tag until a drawable is set; the tag
					// is cleared below when the cache already holds one.
					holder.thumbnail.setTag(cacheKey);
					cachedDrawable = imageLoader.loadDrawable(cacheKey, loadRequest);
					if (cachedDrawable != null) {
						holder.thumbnail.setImageDrawable(cachedDrawable);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}
		return row;
	}
}
