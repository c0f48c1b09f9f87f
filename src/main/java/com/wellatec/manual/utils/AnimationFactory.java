/*
 * Builds horizontal slide animations that move a view into or out of its place. Each is a linear
 * TranslateAnimation measured in parent widths, with no vertical movement, the caller's duration
 * in milliseconds and the caller's listener.
 */
package com.wellatec.manual.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animation utility methods
 */
public class AnimationFactory {

	public static Animation inFromRightAnimation(int duration, final Animation.AnimationListener listener) {
		// Starts one parent width to the left (-1.0) and ends at the view's own position (0), so
		// the view travels rightward into place.
		Animation inFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f);
		inFromRight.setDuration(duration);
		// Linear interpolation keeps the speed constant over the whole duration.
		inFromRight.setInterpolator(new LinearInterpolator());
		inFromRight.setAnimationListener(listener);

		return inFromRight;
	}

	public static Animation inFromLeftAnimation(int duration,  final Animation.AnimationListener listener) {
		// Starts one parent width to the right (+1.0) and moves leftward to rest at 0.
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(duration);
		inFromLeft.setInterpolator(new LinearInterpolator());
		inFromLeft.setAnimationListener(listener);

		return inFromLeft;
	}

	public static Animation outToRightAnimation(int duration, final Animation.AnimationListener listener) {
		// Goes from 0 to -1.0, carrying the view one parent width leftward.
		Animation outtoRight = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
			Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,   0.0f);
		outtoRight.setDuration(duration);
		outtoRight.setInterpolator(new LinearInterpolator());
		outtoRight.setAnimationListener(listener);

		return outtoRight;
	}

	public static Animation outToLeftAnimation(int duration, final Animation.AnimationListener listener) {
		// Goes from 0 to +1.0, carrying the view one parent width rightward.
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f);
		outtoLeft.setDuration(duration);
		outtoLeft.setInterpolator(new LinearInterpolator());
		outtoLeft.setAnimationListener(listener);

		return outtoLeft;
	}
}
