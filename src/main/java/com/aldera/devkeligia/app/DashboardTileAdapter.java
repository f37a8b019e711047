package com.aldera.devkeligia.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Basic adapter class for custom dashboardTiles.
 *
 */
public final class DashboardTileAdapter extends TileAdapter {
	/* Declare default selectorSize */
	private int selectorSize = 0;

	/**
	 * Constructs a new instance.
	 *
	 * @param context A reference to the application context.
	 */
	public DashboardTileAdapter(Context context) {
		/* Call to parent initializer */
		super(context);
	}

	/**********************************************************************************************/
	// TileAdapter

	/**
	 * {@inheritDoc}
	 *
	 * <p>This implementation inflates a tile view and caches its title, subtitle and icon views in a holder
	 * stored as the view's tag.
	 */
	@Override
	public final View createView(ViewGroup parent) {
		// Inflated without attaching to the parent; the parent is used only for layout parameters.
		final View view = inflater.inflate(tileLayoutId, parent, false);
		
		
		/* Cache basicTileViewHolder knowledge of tile view children on view's tag for performance */
		if (view != null) {
			// Set basicTileViewHolder for dashboard menu item views 
			final IndexRowHolder basicTileViewHolder = new IndexRowHolder();
			/* Register child views by id */
			basicTileViewHolder.titleView = (TextView) view.findViewById(titleViewId);
			// A layout without a subtitle or icon view leaves that holder field null.
			basicTileViewHolder.subtitleView = (TextView) view.findViewById(subtitleViewId);
			
			/* Attempt to register icon child views by id */
			basicTileViewHolder.iconView = (ImageView) view.findViewById(iconViewId);
				
			/* With a selector size set, the icon and selector views are resized to it */
			if (this.selectorSize != 0) {
				/* Resize the icon view */
				if (basicTileViewHolder.iconView != null) {				
					// These parameters assume the icon's parent is a FrameLayout; the icon is
					// centred in a square of selectorSize.
					basicTileViewHolder.iconView.setLayoutParams(new FrameLayout.LayoutParams(selectorSize, selectorSize, Gravity.CENTER));
					/* If a selector image is present */
					ImageView selectorImageView = (ImageView) view.findViewById(R.id.dashboard_selector);
					/* Resize it to same size */
					if (selectorImageView != null) {
						selectorImageView.setLayoutParams(new FrameLayout.LayoutParams(selectorSize, selectorSize, Gravity.CENTER));
					}
				} else {					
					// Without an icon view, the same selector id must name a LinearLayout, or this
					// cast throws ClassCastException.
					LinearLayout selectorDashBtnView = (LinearLayout) view.findViewById(R.id.dashboard_selector);
					if (selectorDashBtnView != null) {
						/* Centre the selector; the three-argument constructor would take Gravity.CENTER as weight */
						LinearLayout.LayoutParams selectorParams = new LinearLayout.LayoutParams(selectorSize, selectorSize);
						selectorParams.gravity = Gravity.CENTER;
						selectorDashBtnView.setLayoutParams(selectorParams);
					}
				}
			}
			/* Tag view with basicTileViewHolder */
			view.setTag(basicTileViewHolder);
		}
		// When inflation yields null, null is returned and no holder is set.
		return view;
	}

	/**
	 * 
	 * Set selectorSize size of tile if not zero.
	 *
	 * @param selectorSize.
	 */
	public final void setSelectorSize(int selectorSize) {
		
		// Only views created after this call are resized; zero, the default, leaves the layout's
		// own sizes.
		this.selectorSize = selectorSize;
		
	}

}
