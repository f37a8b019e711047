/*
 * Fills the gallery grid with one thumbnail cell per entry of a string array from the gallery's
 * resources. getView creates or recycles a cell and keeps its ImageView in a holder stored as the
 * cell's tag. It then asks the ImageLoader from getInstance for the image at a fixed folder prefix
 * plus the entry's file name.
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
 * The grid adapter for the gallery.
 */
public final class Gallery45047GridAdapter extends BaseAdapter {

  private final LayoutInflater inflater;

  private ImageLoader imageLoader = null;
  
  private Context context;

  /** The gallery root activity. */
  private final Gallery45047 gallery;
  
  int indexFilesId = R.array.Gallery45047_photo_index_files;
  Resources resources = null;
  String[] photoIndexFiles = null;
  
  /**
   * Instantiates a new grid adapter.
   * @param gallery the gallery root activity
   *
   * @param context the context
   */
  public Gallery45047GridAdapter(Gallery45047 gallery, Context context) {
    this.gallery = gallery;
    this.resources = this.gallery.getResources();
    // The array is read once here. getCount and getView both index it, so each requested position
    // must be below its length.
    this.photoIndexFiles = this.resources.getStringArray(this.indexFilesId);
    this.context = context;
    inflater = LayoutInflater.from(context);

    imageLoader = ImageLoader.getInstance(context);
  }

  @Override
  public final int getCount() {
    return photoIndexFiles.length;
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  /* (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (position >= 0) {
      final View view;
      if (convertView == null) {
        if (inflater != null) {
          view = inflater.inflate(R.layout.index_grid_entry, parent, false);
          if (view != null) {
            Gallery45047ViewHolder holder = new Gallery45047ViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            // The thumbnail is made a square of gallery.thumbnailSize per side, but only when a
            // cell is first created; recycled cells keep the size set then.
            holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize));
            view.setTag(holder);
          }
        } else {
          view = null;
        }
      } else {
        view = convertView;
      }

      if (view != null) {
        Gallery45047ViewHolder holder = (Gallery45047ViewHolder) view.getTag();
        if (holder != null) {
          if (holder.thumbnail != null) {
            // For an index entry "a.jpg" the tag is the folder prefix, a slash, then "a.jpg". It
            // keys both the load request and the view's tag.
            String imageTag = "Gallery45047/gallery_387094_306266_45047" + "/" + this.photoIndexFiles[position];
            ImageLoadRequest request = new ImageLoadRequest(holder.thumbnail, imageTag);
            holder.thumbnail.setTag(imageTag);
            final BitmapDrawable cachedBitmap = imageLoader.loadDrawable(imageTag, request);
            // When loadDrawable returns a drawable, it is shown at once and the view's tag is
            // cleared; on null, the tag set above stays on the view.
            if (cachedBitmap != null) {
              holder.thumbnail.setImageDrawable(cachedBitmap);
              holder.thumbnail.setTag(null);
            }
          }
        }
      }
      return view;
    } else {
      return null;
    }
  }
}
