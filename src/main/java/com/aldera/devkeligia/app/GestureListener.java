package com.aldera.devkeligia.app;

public abstract interface GestureListener {
	/**
	 * Receives the detector; span, focus and pressure are read from it.
	 */
	public abstract boolean onGesture(TwoFingerGestureDetector gestureDetector);
}
