package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Physics engine for computing scrolling along a 1D line.
 */
public class FlingPhysics {

	/**
	 * Static and set by every constructor, so the last instance built sets it for all; before any
	 * is built it is 0 and results are not finite.
	 */
	private static float physicalCoeff;

	// Tuning coefficient
	private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
	private static final float INFLEXION = 0.35f;

	// This controls the viscous fluid effect (how much of it)
	private static float friction = ViewConfiguration.getScrollFriction();

	public FlingPhysics(Context context) {
		final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
		// At density 3: ppi 480, coefficient about 480 * 386.0878 * 0.84 = 155,671.
		physicalCoeff = ppi
				* 386.0878f // g (m/s^2) * inch/meter
				* 0.84f; // look and feel tuning
	}

	/**
	 * Estimates the natural log of a distance based on a given fling velocity.
	 *
	 * The value returned here is used by both {@link #flingDistance(int)} and {@link
	 * #flingDuration(int)}
	 *
	 * @param velocity The fling velocity to estimate the log of distance for
	 * @return The log distance value used in fling distance and duration estimation
	 */
	private double logDeceleration(int velocity) {
		// The velocity sign is dropped, so both directions give the same distance and duration.
		// Velocity 0 gives negative infinity, which makes distance and duration 0.
		return Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
	}

	/**
	 * Computes and returns the inverse of the natural logarithm of the distance given. This
	 * attempts to be an exact inverse to {@link #logDeceleration(int) }.
	 */
	private double inverseLogDistance(double distance) {
		return (DECELERATION_RATE - 1.0)
				* Math.log(distance / (friction * physicalCoeff))
				/ DECELERATION_RATE;
	}

	/**
	 * Estimates the spline based friction deceleration much closer to a physics based
	 * calculation of the system.
	 *
	 * @see #flingVelocity(double)
	 */
	public double flingDistance(int velocity) {
		double logDecel = logDeceleration(velocity);
		// DECELERATION_RATE is about 2.358, so the log is scaled by about 1.736.
		return Math.exp(logDecel * (DECELERATION_RATE / (DECELERATION_RATE - 1.0))) * (friction * physicalCoeff);
	}

	/**
	 * Computes the fling velocity from a fling distance given. This performs the inverse
	 * computation of {@link #flingDistance(int)}, as much as is reasonable.
	 *
	 * @param distance The wanted distance for the fling
	 * @return The fling velocity necessary for a fling of the wanted distance
	 */
	public int flingVelocity(double distance) {
		// A round trip through flingDistance holds only up to float rounding and the int
		// truncation here. Distance 0 gives velocity 0.
		return Math.abs(
				(int) (Math.exp(inverseLogDistance(distance)) * friction * physicalCoeff / INFLEXION));
	}

	/**
	 * Estimates the time needed for a fling.
	 */
	public int flingDuration(int velocity) {
		double logDecel = logDeceleration(velocity);
		// Milliseconds. The exponent factor 1 / (DECELERATION_RATE - 1) is about 0.736.
		return (int) (Math.exp(logDecel / (DECELERATION_RATE - 1.0)) * 1000.0);
	}
}
