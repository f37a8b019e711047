/*
 * Callback interface that receives the two-finger gesture detector; DefaultGestureListener returns
 * true.
 */
package com.aldera.devkeligia.app;

public interface GestureListener {
	boolean onGesture(TwoFingerGestureDetector gestureDetector);
}
