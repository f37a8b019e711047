/*
 * Marker type for dashboard tiles, adding nothing to TileItem.
 */
package com.aldera.devkeligia.app;

public interface DashboardTileItem extends TileItem {

}
