package com.aldera.devkeligia.app;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridView;

/**
 * Sizes the dashboard grid columns from the laid-out width, then detaches itself so the sizing
 * runs only once.
 */
final class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final Dashboard_000 dashboard;

	GridColumnLayoutListener(Dashboard_000 dashboard) {
		this.dashboard = dashboard;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onGlobalLayout() {
		final GridView gridView = (GridView) dashboard.findViewById(R.id.gridview);

		if (gridView != null) {
			// dp to px with +0.5 rounding: density 2.0 gives a 6 px margin and 12 px total, so a
			// 1080 px grid leaves 1068 px.
			float scale = dashboard.getResources().getDisplayMetrics().density;

			// Rule 1: Make the margin around the GridElements to 3dp
			int gridElementMargin = (int) (3 * scale + 0.5f);

			// Rule 2: The sum of the margins is 2 * gridElementMargin;
			int gridElementMarginTotal = 2 * gridElementMargin;

			// Rule 3: The available width is the width of the gridView - total margin
			int widthAvailable = gridView.getWidth() - gridElementMarginTotal;

			// In landscape, the display height also limits the column width, so columns never
			// exceed a third of the shorter side.
			if (dashboard.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				@SuppressWarnings("deprecation")
				Display display = ((WindowManager) dashboard.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				// For landscape set column width to min width or min height
				int heightAvailable = display.getHeight() - gridElementMarginTotal; // Rule 4: 3 columns minimum
				dashboard.columnWidth = Math.min((widthAvailable) / 3, (heightAvailable) / 3);
			}
			else {
				dashboard.columnWidth = Math.min((widthAvailable) / 3, (widthAvailable) / 3); // Rule 4: 3 columns minimum
			}
			// columnWidth must be above zero. A grid less than margin plus 3 px wide makes it 0,
			// and this division throws.
			dashboard.numColumns = widthAvailable / dashboard.columnWidth;

			// Rule 5. Round UP when more than half of another column fits
			// into the available width

			if ((dashboard.numColumns + 0.5) < ((double) widthAvailable / (double) dashboard.columnWidth)) {
				// Example: 1068 / 356 gives 3 columns. 3.5 < 3.0 is false, so no column is added,
				// and the width becomes 1080 / 3 = 360.
				dashboard.numColumns++;
			}
			// Rule 6. Recompute the Column Width based on the # Colums
			dashboard.columnWidth = gridView.getWidth() / dashboard.numColumns;

			if (dashboard.adapter != null) {
				dashboard.adapter.setColumnWidth(dashboard.columnWidth);
			}
			// Removed before setNumColumns and setAdapter so the relayout they cause does not
			// rerun this sizing.
			gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			gridView.setNumColumns(dashboard.numColumns);
			gridView.setAdapter(dashboard.adapter);
		}
	}

}
