/*
 * Opens this gallery's content activity at the tapped grid position, passing the position as the
 * index_position extra. The activity class is looked up by name, and if that lookup fails the
 * click does nothing.
 */
package com.aldera.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery45043ItemClickListener implements AdapterView.OnItemClickListener {

	final Gallery45043 gallery;

	Gallery45043ItemClickListener(Gallery45043 gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Class<?> content = Class.forName("com.aldera.devkeligia.app.Gallery45043_Content");
			Intent contentIntent = new Intent(gallery, content);
			// CLEAR_TOP closes any activities above an existing content activity in the task
			// instead of stacking another one on top.
			contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentIntent.putExtra("index_position", position);

			// Start the content activity
			gallery.startActivity(contentIntent);
		}
		catch (ClassNotFoundException cnfe) {}
	}
}
