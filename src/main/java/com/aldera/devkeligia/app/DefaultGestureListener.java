/*
 * Gesture listener that accepts every two-finger gesture by returning true.
 */
package com.aldera.devkeligia.app;

public class DefaultGestureListener implements GestureListener {
	@Override
	public boolean onGesture(TwoFingerGestureDetector gestureDetector) {
		return true;
	}
}
