package com.aldera.devkeligia.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a grid of tiles. Subclasses create the tile views and leave an IndexRowHolder in
 * each view's tag; this class binds the TileItems into those holders.
 */
public abstract class TileAdapter extends BaseAdapter {
	protected final LayoutInflater inflater;
	protected int tileLayoutId = R.layout.dashboard_tile;
	protected int titleViewId = R.id.tile_title;
	protected int subtitleViewId = R.id.tile_subtitle;
	protected int iconViewId = R.id.tile_icon;

	private final List<TileItem> items = new ArrayList<TileItem>();
	private int columnWidth = 0;

	public TileAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Creates a tile view with an IndexRowHolder as its tag.
	 */
	public abstract View createView(ViewGroup parent);

	public void add(TileItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Makes each tile a square of the given width; zero leaves the layout's own size.
	 */
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = (convertView != null) ? convertView : createView(parent);
		if (view == null) {
			return null;
		}
		if (columnWidth != 0) {
			view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
		}
		IndexRowHolder holder = (IndexRowHolder) view.getTag();
		TileItem item = items.get(position);
		if (holder != null) {
			holder.position = position;
			if (holder.titleView != null) {
				holder.titleView.setText(item.getTitle());
			}
			if (holder.subtitleView != null) {
				holder.subtitleView.setText(item.getSubtitle());
			}
			if (holder.iconView != null) {
				holder.iconView.setImageResource(item.getIcon());
			}
		}
		return view;
	}
}
