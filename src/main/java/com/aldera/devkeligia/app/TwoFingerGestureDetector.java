/*
 * Holds the state of a two-finger touch gesture, measured against a saved starting event.
 * beginGesture copies the current event and compares pointers 0 and 1 with those of startEvent.
 * From them it derives the start and current pointer offsets, the midpoint focus, the elapsed time
 * and the summed pressures. startEvent must already be set, and both events need at least two
 * pointers. getSpan and getStartSpan compute distances lazily from the offsets, with -1 marking a
 * value not yet computed, and reset recycles both stored events and clears the progress flags.
 */
package com.aldera.devkeligia.app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector {
	Context context;

	GestureListener listener;

	/**
	 * Edge slop taken from the system view configuration, already scaled for the display density.
	 */
	float edgeSlop;

	private float startDeltaX, startDeltaY;

	private float spanDeltaX, spanDeltaY;

	private float span;

	private float startSpan;

	private MotionEvent currentEvent;

	float focusX, focusY;

	float pressureSum;

	float startPressureSum;

	float velocityX, velocityY;

	boolean inProgress;

	MotionEvent startEvent;

	boolean quickCancel;

	float spanRatio;

	long timeDelta;

	public TwoFingerGestureDetector(Context context, GestureListener listener) {

		ViewConfiguration configuration = ViewConfiguration.get(context);

		this.context = context;
		this.listener = listener;
		this.edgeSlop = configuration.getScaledEdgeSlop();
	}

	/**
	 * The event must carry at least two pointers, because pointer index 1 is read. The view's
	 * screen offset (raw minus local of pointer 0) is added to pointer 1's local coordinate.
	 */
	static float computeFocusX(MotionEvent event) {
		return event.getRawX() - event.getX() + event.getX(1);
	}

	/**
	 * Applies the same offset rule as computeFocusX, on the y axis.
	 */
	static float computeFocusY(MotionEvent event) {
		return event.getRawY() - event.getY() + event.getY(1);
	}

	final void reset() {
		if (startEvent != null) {
			// The copied events go back to the MotionEvent pool; the fields are nulled so a later
			// reset cannot recycle them twice.
			startEvent.recycle();
			startEvent = null;
		}
		if (currentEvent != null) {
			currentEvent.recycle();
			currentEvent = null;
		}
		this.quickCancel = false;
		this.inProgress = false;
	}

	public final float getSpan() {
		if (span == -1) {
			float dx = this.spanDeltaX;
			float dy = this.spanDeltaY;
			// Offsets of 3 and 4 give a span of 5, which is kept until the next beginGesture
			// resets it to -1.
			span = ((float) Math.sqrt(dx * dx + dy * dy));
		}
		return span;
	}

	public final float getStartSpan() {
		if (startSpan == -1) {
			float dx = this.startDeltaX;
			float dy = this.startDeltaY;
			// The distance between the two pointers in startEvent, computed once per gesture
			// update.
			startSpan = ((float) Math.sqrt(dx * dx + dy * dy));
		}
		return startSpan;
	}

	final void beginGesture(MotionEvent event) {
		if (this.currentEvent != null) {
			this.currentEvent.recycle();
		}
		// MotionEvent.obtain makes a copy, because the caller's event may be recycled after it is
		// dispatched.
		this.currentEvent = MotionEvent.obtain(event);
		// Resetting these to -1 makes getSpan and getStartSpan recompute from the new offsets.
		this.span = (this.startSpan = this.spanRatio = -1.0F);

		MotionEvent start = this.startEvent;

		float startX0 = start.getX(0);
		float startY0 = start.getY(0);
		float startX1 = start.getX(1);
		float startY1 = start.getY(1);

		float currentX0 = event.getX(0);
		float currentY0 = event.getY(0);
		float currentX1 = event.getX(1);
		float currentY1 = event.getY(1);

		float currentDeltaX = currentX1 - currentX0;
		float currentDeltaY = currentY1 - currentY0;

		this.startDeltaX = (startX1 - startX0);
		this.startDeltaY = (startY1 - startY0);
		this.spanDeltaX = currentDeltaX;
		this.spanDeltaY = currentDeltaY;

		// The focus is the midpoint of the two pointers: pointers at x 100 and 300 give a focusX
		// of 200.
		this.focusX = (currentX0 + currentDeltaX * 0.5F);
		this.focusY = (currentY0 + currentDeltaY * 0.5F);
		// Milliseconds elapsed since the starting event.
		this.timeDelta = (event.getEventTime() - start.getEventTime());

		this.pressureSum = (event.getPressure(0) + event.getPressure(1));
		this.startPressureSum = (start.getPressure(0) + start.getPressure(1));
	}
}
