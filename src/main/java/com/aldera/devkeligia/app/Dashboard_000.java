/*
 * Builds the launcher grid from GALLERIES. For each class it looks up a title, a subtitle and a
 * tile icon by resource name, wraps them in a DashboardTileItem and adds it to the adapter. A tap
 * on a tile then starts the class at the same index. Tile order and launch order both come from
 * that one array, so they stay in step as long as the array is the only source.
 */
package com.aldera.devkeligia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher: one tile per gallery; a tap opens that gallery.
 */
public class Dashboard_000 extends Activity {
	/* Galleries in tile order */
	static final Class<?>[] GALLERIES = { Gallery45041.class, Gallery45042.class, Gallery45043.class,
			Gallery45044.class, Gallery45045.class, Gallery45046.class, Gallery45047.class, Gallery45048.class,
			Gallery45049.class, Gallery45050.class, Gallery45051.class, Gallery45052.class };

	int columnWidth;
	int numColumns;
	DashboardTileAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		adapter = new DashboardTileAdapter(this);
		// This is 64 dp in pixels, rounded to the nearest pixel. At density 2.0 it is 64 * 2 + 0.5
		// = 128.5, which the cast truncates to 128.
		adapter.setSelectorSize((int) (64 * getResources().getDisplayMetrics().density + 0.5f));
		for (Class<?> gallery : GALLERIES) {
			String name = gallery.getSimpleName();
			// For Gallery45041 the names looked up are "Gallery45041_title" and
			// "Gallery45041_subtitle". If either string is missing, getIdentifier returns 0 and
			// getString throws, so each gallery class needs both strings.
			final String title = getString(getResources().getIdentifier(name + "_title", "string", getPackageName()));
			final String subtitle = getString(getResources().getIdentifier(name + "_subtitle", "string", getPackageName()));
			// substring(7) drops the seven letters of "Gallery", so Gallery45041 looks up the
			// drawable "tile_45041".
			final int icon = getResources().getIdentifier("tile_" + name.substring(7), "drawable", getPackageName());
			adapter.add(new DashboardTileItem() {
				public CharSequence getTitle() {
					return title;
				}

				public CharSequence getSubtitle() {
					return subtitle;
				}

				public int getIcon() {
					return icon;
				}
			});
		}

		GridView gridView = (GridView) findViewById(R.id.gridview);
		// The columns are sized and the adapter set once the grid is laid out.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnLayoutListener(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes GALLERIES directly, which matches the order in which
				// the tiles were added above.
				startActivity(new Intent(Dashboard_000.this, GALLERIES[position]));
			}
		});
	}
}
