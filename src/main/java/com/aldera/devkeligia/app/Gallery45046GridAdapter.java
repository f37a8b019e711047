/*
 * Supplies the Gallery45046 grid with square thumbnail cells, one per entry of the index-file
 * string array read once in the constructor. getView inflates or reuses a cell, keeps its
 * ImageView in a Gallery45046GridViewHolder stored as the view's tag, and asks the ImageLoader for
 * the image at the gallery folder path.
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
 * This class is used by the {@link Gallery45046} GridView to provide cells
 * for the display.
 *  
 * 
 * @see android.widget.BaseAdapter
 */
public final class Gallery45046GridAdapter extends BaseAdapter {

  private ImageLoader imageLoader = null;

  private Context context;
  private final LayoutInflater inflater;
  final Gallery45046 gallery;
  int indexResId = R.array.Gallery45046_photo_index_files;
  Resources resources;
  /**
   * Read once at construction, so getCount and getView see a fixed list for the adapter's
   * lifetime.
   */
  String[] indexFiles;

   // Constructor
  public Gallery45046GridAdapter(Gallery45046 gallery, final Context ctx) {
    this.gallery = gallery;
    this.resources = this.gallery.getResources();
    this.indexFiles = this.resources.getStringArray(this.indexResId);
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    this.imageLoader = ImageLoader.getInstance(ctx);
  }
  
  @Override
  public int getCount() {
    return this.indexFiles.length;
  }
  
  @Override
  public Object getItem(int position) {
    return null;
  }
  
  @Override
  public long getItemId(int position) {
    // The position doubles as the id, since getItem supplies no object.
    return position;
  }
  
  @Override
  public View getView(int position, View v, ViewGroup parent) {
    // A negative position returns null without touching the recycled view.
    if (position >= 0) {
      if (v == null) {
        if (this.inflater != null) {
          v = this.inflater.inflate(R.layout.index_grid_entry, parent, false);
          if (v != null) {
            final Gallery45046GridViewHolder gvh = new Gallery45046GridViewHolder();
            gvh.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            // Width and height both come from gallery.thumbnailSize, so every cell is square.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize);
            gvh.thumbnail.setLayoutParams(layoutParams);
            v.setTag(gvh);
          }
        }
      }
      
      if (v != null) {
              
        final Gallery45046GridViewHolder gvh = (Gallery45046GridViewHolder) v.getTag();
        if (gvh != null && gvh.thumbnail != null) {
          final String fileName = "Gallery45046/gallery_387094_306266_45046/" + this.indexFiles[position];
          final ImageLoadRequest request = new ImageLoadRequest(gvh.thumbnail, fileName);
          // The tag holds the requested path while the image is outstanding and is reset to null
          // once a drawable comes back at once; on a null result the cell keeps whatever drawable
          // it showed before.
          gvh.thumbnail.setTag(fileName);
          final BitmapDrawable result = this.imageLoader.loadDrawable(fileName, request);
          if (result != null) {
            gvh.thumbnail.setImageDrawable(result);
            gvh.thumbnail.setTag(null);
          }
        }
      }
    } else {
      v = null;
    }
    return v;
  }

}
