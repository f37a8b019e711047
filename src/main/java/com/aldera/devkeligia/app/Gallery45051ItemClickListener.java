/*
 * Opens the gallery's content activity at the tapped grid position. The activity class is looked
 * up by name, and the activity is then started from the gallery with the position passed as the
 * index_position extra.
 */
package com.aldera.devkeligia.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery45051ItemClickListener implements AdapterView.OnItemClickListener {
	/* Declare Classes */
    final Gallery45051 gallery;

    /**********************************************************************************************/
    // Gallery45051ItemClickListener constructor

    Gallery45051ItemClickListener(Gallery45051 gallery) {
		/* Store gallery reference */
		this.gallery = gallery;

    }

    /**********************************************************************************************/
	// OnItemClickListener

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		 // If the class name cannot be found, the click ends with no activity started and no
		 // message.
		 try {
			 
				final Class contentClass = Class.forName("com.aldera.devkeligia.app.Gallery45051_Content");
				Intent intent = new Intent(gallery, contentClass);
				// When the content activity is already in the task, the activities above it are
				// closed instead of another copy being stacked on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", position);
				    
				// Start the gallery's content activity
				gallery.startActivity(intent);
			    
			} catch (ClassNotFoundException e1) {}
		 
	}
}
