package com.aldera.devkeligia.app;

/**
 * One tile of a TileAdapter: what its title, subtitle and icon views show.
 */
public interface TileItem {
	CharSequence getTitle();

	CharSequence getSubtitle();

	/**
	 * The icon's drawable resource id.
	 */
	int getIcon();
}
