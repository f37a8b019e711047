/*
 * One page of a photo screen: the asset photo with its title and caption, all taken from the
 * arguments Bundle that newInstance fills. The same Bundle holds the text and controls flags.
 * setVisible writes the new flags into it before applyVisible, so a view created later from these
 * arguments shows the latest state. On a cache miss, the photo view is tagged with its path and
 * ImageLoader fills it once the image is decoded. Touches pass through onTouch: two fingers scale
 * the photo through TwoFingerGestureDetector, and a plain tap reaches the click listener, which
 * asks the Host activity to toggle visibility.
 */
package com.aldera.devkeligia.app;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a photo screen: the photo from the assets with its title and caption. A tap toggles
 * the title, caption and controls; two fingers zoom the photo.
 */
public final class PhotoViewerFragment extends Fragment implements View.OnTouchListener {

	/**
	 * A photo screen that keeps the title/caption and controls flags for all of its pages.
	 */
	interface Host {
		/**
		 * Flips the screen's shared flags and pushes them to the pages it still holds.
		 */
		void toggleVisible();
	}

	private static final String PHOTO_PATH = "photo_path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String TEXT_VISIBLE = "text_visible";
	private static final String CONTROLS_VISIBLE = "controls_visible";

	ImageView photoView;
	private View textView;
	private TwoFingerGestureDetector gestureDetector;
	/**
	 * The photo's scale when the current pinch began; each gesture step multiplies it by the span
	 * ratio, so zooming continues from the last scale.
	 */
	private float startScale = 1f;
	/**
	 * True from the second finger down until the last finger lifts. It decides whether moves and
	 * the final up are consumed, which keeps a pinch from ending as a click.
	 */
	private boolean pinching;

	public static PhotoViewerFragment newInstance(String photoPath, String title, String caption,
			boolean textVisible, boolean controlsVisible) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(PHOTO_PATH, photoPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(TEXT_VISIBLE, textVisible);
		args.putBoolean(CONTROLS_VISIBLE, controlsVisible);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		photoView = (ImageView) view.findViewById(R.id.photo);
		textView = view.findViewById(R.id.photo_text);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));

		String photoPath = args.getString(PHOTO_PATH);
		// The tag is set before the load because ImageLoader only fills the view while the tag
		// still equals the path.
		photoView.setTag(photoPath);
		BitmapDrawable cached = ImageLoader.getInstance(getActivity())
				.loadDrawable(photoPath, new ImageLoadRequest(photoView, photoPath));
		if (cached != null) {
			photoView.setImageDrawable(cached);
			// On a cache hit the tag is cleared, so a later callback for the same path cannot
			// replace the drawable.
			photoView.setTag(null);
		}

		gestureDetector = new TwoFingerGestureDetector(getActivity(), new DefaultGestureListener() {
			@Override
			public boolean onGesture(TwoFingerGestureDetector detector) {
				// The guard avoids dividing by a zero start span. Example: start span 150, span
				// 300 and startScale 1 give scale 1 × 300 / 150 = 2.
				if (detector.getStartSpan() > 0) {
					float scale = startScale * detector.getSpan() / detector.getStartSpan();
					photoView.setScaleX(scale);
					photoView.setScaleY(scale);
				}
				return true;
			}
		});
		photoView.setOnTouchListener(this);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Host) getActivity()).toggleVisible();
			}
		});
		// Applies the flags from the arguments, so a new page matches the screen's current state.
		applyVisible();
		return view;
	}

	/**
	 * Shows or hides the title and caption, and the controls (the screen's action bar).
	 */
	public void setVisible(boolean textVisible, boolean controlsVisible) {
		getArguments().putBoolean(TEXT_VISIBLE, textVisible);
		getArguments().putBoolean(CONTROLS_VISIBLE, controlsVisible);
		applyVisible();
	}

	private void applyVisible() {
		Bundle args = getArguments();
		// textView is null until onCreateView runs; setVisible on such a page only stores the
		// flags and updates the action bar.
		if (textView != null) {
			textView.setVisibility(args.getBoolean(TEXT_VISIBLE) ? View.VISIBLE : View.GONE);
		}
		// Every page drives its activity's single action bar, so the last page to apply its flags
		// decides whether the bar shows.
		ActionBar actionBar = getActivity() != null ? getActivity().getActionBar() : null;
		if (actionBar != null) {
			if (args.getBoolean(CONTROLS_VISIBLE)) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
	}

	/**
	 * Feeds two-finger events to the gesture detector; one-finger events go on to the click.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the arrival of exactly the second finger starts a pinch: the detector is reset,
			// given a copy of this event as its start, and the current scale is saved.
			if (event.getPointerCount() == 2) {
				gestureDetector.reset();
				gestureDetector.startEvent = MotionEvent.obtain(event);
				gestureDetector.inProgress = true;
				startScale = photoView.getScaleX();
				pinching = true;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (gestureDetector.inProgress && event.getPointerCount() >= 2) {
				gestureDetector.beginGesture(event);
				gestureDetector.listener.onGesture(gestureDetector);
			}
			// One-finger moves are not consumed, so the view's own click handling still sees a
			// plain tap.
			return pinching;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger ends the gesture; pinching stays true until the final up.
			gestureDetector.reset();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Consuming the up that ends a pinch stops it from counting as a click;
			// PhotoScreenTest checks that the controls stay visible.
			boolean consumed = pinching;
			pinching = false;
			gestureDetector.reset();
			return consumed;
		default:
			// Returns false for a first ACTION_DOWN, letting the view track a possible tap.
			return pinching;
		}
	}
}
