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
 * A {@link BaseAdapter} that displays a grid of square images from the gallery's photo index files.
 *
 */
public final class Gallery45051IndexAdapter extends BaseAdapter {
	final Gallery45051 gallery;
	/* Create Globals */
	private Context context;
	private final LayoutInflater inflater;
	/* Declare Classes */
	private ImageLoader imageLoader = null;		
	/* Set PhotoSet Info */
	int photoIndexArrayId = R.array.Gallery45051_photo_index_files;
	/* Gallery resources */
	Resources galleryResources;
	/* Photo index file names */
	String[] photoIndexFiles;
	/**
	 * Constructs a new {@link Gallery45051IndexAdapter} instance.
	 *
	 * @param gallery The gallery activity to read resources from.
	 * @param context The context to reference resources from.
	 */

	public Gallery45051IndexAdapter(Gallery45051 gallery, Context context) {
		/* Store gallery reference */
		this.gallery = gallery;

		/* Get Resources */
		galleryResources = gallery.getResources();
		/* Get photo index file names */
		photoIndexFiles = galleryResources.getStringArray(photoIndexArrayId);

		/* Store context */
		this.context = context;

		// Inflater and loader are both taken from the context argument, not from the gallery
		// activity.
		inflater = LayoutInflater.from(context);

		imageLoader = ImageLoader.getInstance(context);
		
	}

	/**********************************************************************************************/
	// BaseAdapter implementation

	@Override
	public final int getCount() {				
		// The file list is read once in the constructor, so the count does not change over the
		// adapter's life.
		return photoIndexFiles.length;
	}

	@Override
	public final Object getItem(final int position) {
		// Cells carry no data object; the position alone picks the photo, and getItemId returns it
		// as the id.
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		
		// Negative positions get no view.
		if (position < 0) return null;

		// Recycled views already carry a holder and a sized thumbnail, so inflation and sizing
		// happen only for new cells.
		if (view == null) {

			if (inflater != null) {
				/* On inflation */
				view = inflater.inflate(R.layout.index_grid_entry, parent, false);

				if (view != null) {
					Gallery45051ThumbnailHolder thumbnailHolder = new Gallery45051ThumbnailHolder();

					thumbnailHolder.imageView = (ImageView) view.findViewById(R.id.thumbnail);
					// Every thumbnail is a square of gallery.thumbnailSize on each side.
					thumbnailHolder.imageView.setLayoutParams(
						new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize)
					);
					/* Update view */
					view.setTag(thumbnailHolder);
				}
			} else {
				view = null;
			}
		}

		if (view != null) {
			Gallery45051ThumbnailHolder thumbnailHolder = (Gallery45051ThumbnailHolder) view.getTag();

			/* Declare request */
			ImageLoadRequest request;

			if ((thumbnailHolder != null) && (thumbnailHolder.imageView != null)) {
				// The path is the gallery folder prefix plus the index file name at this position.
				String imageFile = "Gallery45051/gallery_387094_306266_45051/" + photoIndexFiles[position];
				request = new ImageLoadRequest(thumbnailHolder.imageView, imageFile);
				
			
				// Store placeholder request
				thumbnailHolder.imageView.setTag(imageFile);

				// Set image drawable
				final BitmapDrawable bitmapDrawable = imageLoader.loadDrawable(imageFile, request);
				// With a null result the view keeps the path tag and, when recycled, its previous
				// image; the tag is cleared only when a drawable comes back at once.
				if (bitmapDrawable != null) {
					thumbnailHolder.imageView.setImageDrawable(bitmapDrawable);

					// Clear placeholder request
					thumbnailHolder.imageView.setTag(null);
				}
			}
		}

	// Null when the position is negative or inflation yields no view.
	return view;
	}
}
