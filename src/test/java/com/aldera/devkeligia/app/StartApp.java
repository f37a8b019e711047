/*
 * Launches the dashboard activity as a launcher would and prints its title, column layout and
 * tiles. It then checks the tile count, recomputes the expected columns and width from the grid's
 * width, and confirms that tapping the fifth tile starts Gallery45045.
 */
package com.aldera.devkeligia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does, at the launcher Dashboard_000, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void launcherShowsTwelveSizedTilesAndOpensAGallery() {
		Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);

		System.out.println(dashboard.getTitle() + " (" + grid.getWidth() + " px, " + dashboard.numColumns
				+ " columns of " + dashboard.columnWidth + " px)");
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Each grid child carries its IndexRowHolder as the view tag, which gives direct
			// access to its title and subtitle views.
			IndexRowHolder holder = (IndexRowHolder) grid.getChildAt(i).getTag();
			System.out.println("  [" + holder.titleView.getText() + " | " + holder.subtitleView.getText() + "]");
		}

		assertEquals(12, grid.getAdapter().getCount());
		// 3 dp margins: the width left over, divided in three, rounded up only past half a column.
		int margin = (int) (3 * dashboard.getResources().getDisplayMetrics().density + 0.5f);
		int available = grid.getWidth() - 2 * margin;
		// For a 320 px grid at density 1: margin 3, available 314, and 314 / 104 gives 3 columns;
		// 3.5 is not below 3.019, so no column is added.
		int columns = available / (available / 3);
		if (columns + 0.5 < (double) available / (available / 3)) {
			columns++;
		}
		assertEquals(columns, dashboard.numColumns);
		// The expected width divides the full grid width, not the width left after margins; at 320
		// px and 3 columns that is 106.
		assertEquals(grid.getWidth() / columns, dashboard.columnWidth);
		assertEquals(dashboard.columnWidth, grid.getChildAt(0).getLayoutParams().width);

		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Gallery45045.class.getName(), started.getComponent().getClassName());
	}
}
