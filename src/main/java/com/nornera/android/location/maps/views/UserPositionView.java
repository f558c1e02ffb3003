/*
 * Draws the user's position on a map as a shaded circle sized by the location's precision, plus a
 * pin bitmap that becomes a rotated arrow when the location carries an angle. setUserPosition
 * stores the location and starts a PositionAnimator thread, which eases the circle's radius toward
 * its new size. Every 33 ms step, that thread posts a message to InvalidateHandler, which calls
 * invalidate on the main thread so onDraw runs again. The radius field is shared between that
 * thread and drawing, while heading is kept only by onDraw, which moves it part of the way toward
 * the target angle on each frame. Map coordinates are multiplied by the current scale before the
 * pin is placed.
 */
package com.nornera.android.location.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.nornera.android.core.log.Logger;
import com.nornera.android.core.resources.ui.interfaces.Centralizable;
import com.nornera.android.core.resources.ui.interfaces.InteractiveChildInterface;
import com.nornera.android.core.resources.ui.views.ScalableViewInterface;
import com.nornera.android.location.models.Location;
import com.nornera.android.location.private_.PinResources;

import java.lang.ref.WeakReference;

public class UserPositionView extends View implements Centralizable, InteractiveChildInterface, ScalableViewInterface
{
	public static final String logTag = Logger.makeTag(UserPositionView.class);

	/**
	 * Multiplier from location precision to shadow radius in map units, about 0.19245.
	 */
	private static final double arrowRatio = (Math.sqrt(3))/9.0;

	private float scale;
	/**
	 * Written by the PositionAnimator thread and read in onDraw, hence volatile.
	 */
	private volatile float radius;
	/**
	 * Smoothed arrow heading in radians, kept within [-π, π] by onDraw; starts at 0.
	 */
	private float heading;

	private final float baseRadius;
	private final Matrix transformMatrix;

	private Location userPosition;
	private final Paint bitmapPaint;
	private final Paint shadowPaint;
	private Bitmap userNavigationPin;
	private Bitmap userNavigationArrowPin;

	private final InvalidateHandler invalidateHandler;

	private Thread animator;

	public UserPositionView(Context context)
	{
		super(context);

		// Ten density-independent pixels, e.g. 20 px at density 2; getRealWidth and getRealHeight
		// report twice this.
		this.baseRadius		= getResources().getDisplayMetrics().density * 10;
		this.transformMatrix	= new Matrix();
		this.userNavigationPin	= BitmapFactory.decodeResource(getResources(), PinResources.getUserPinResource(getContext()));
		this.userNavigationArrowPin = BitmapFactory.decodeResource(getResources(), PinResources.getArrowPinResource(getContext()));
		// Bound to the main looper, so the animator thread can ask for redraws.
		this.invalidateHandler	= new InvalidateHandler(this);

		this.shadowPaint = new Paint();
		this.shadowPaint.setColor(Color.argb(76, 0, 146, 69));
		this.shadowPaint.setAntiAlias(true);
		// Overrides the alpha of 76 set just above, so the shadow is drawn with alpha 40.
		this.shadowPaint.setAlpha(40);

		// User's pin
		this.bitmapPaint 	= new Paint();
		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setFilterBitmap(true);
	}

	@Override
	public float getRealHeight()
	{
		return baseRadius * 2;
	}

	@Override
	public float getRealWidth()
	{
		return baseRadius * 2;
	}

	@Override
	public float getRealX()
	{
		// Returns 0 until a position has been set.
		return userPosition == null ? 0 : userPosition.getX();
	}

	@Override
	public float getRealY()
	{
		return userPosition == null ? 0 : userPosition.getY();
	}

	@Override
	public float getScale()
	{
		return scale;
	}

	public Location getUserPosition()
	{
		return userPosition;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Nothing is drawn while no position is set.
		if (userPosition != null)
		{
			float userPositionX = userPosition.getX();
			float userPositionY = userPosition.getY();

			canvas.save();
			// The shadow is drawn on a scaled canvas, so both its center and its radius grow with
			// scale; restoring before the pin keeps the bitmap at its pixel size.
			canvas.scale(scale, scale);

			canvas.drawCircle(userPositionX, userPositionY, radius, shadowPaint);
			canvas.restore();

			// Pin position in view pixels, e.g. (10, 5) at scale 2 gives (20, 10).
			float[] pinPoint = mapToScreen(userPositionX, userPositionY);
			// The arrow is used only when its bitmap exists and the location has an angle;
			// otherwise the plain pin is drawn.
			if(userNavigationArrowPin != null && userPosition.getAngle() != null)
			{
				float angle = userPosition.getAngle();

				// Falls back to the current heading when the angle is undefined
				if (Float.isNaN(angle))
				{
					angle = heading;
				}

				// Shifts the heading by a full turn so the smoothing takes the shorter way
				if (Math.abs(angle - heading) > Math.PI)
				{
					if (heading < 0)
					{
						heading += 2 * Math.PI;
					}
					else
					{
						heading -= 2 * Math.PI;
					}
				}

				// Smoothen the heading angle
				final float new_heading = this.heading * (0.7f) + angle * (0.3f);

				canvas.save();

				// Converts radians to degrees and rotates about the pin's center, so the arrow
				// bitmap turns in place.
				canvas.rotate((float) (180.0f * new_heading / Math.PI), pinPoint[0], pinPoint[1]);

				canvas.drawBitmap(userNavigationArrowPin, pinPoint[0] - (float)(userNavigationArrowPin.getWidth()/2.0), pinPoint[1] - (float)(userNavigationArrowPin.getHeight()/2.0), bitmapPaint);

				canvas.restore();

				// heading advances only when a frame is drawn, so the arrow settles on the angle
				// over several redraws.
				this.heading = new_heading;
				this.heading = (float)Math.IEEEremainder(this.heading, 2 * Math.PI);
			}
			else if(userNavigationPin != null)
			{
				canvas.drawBitmap(userNavigationPin, pinPoint[0] - (float)(userNavigationPin.getWidth()/2.0), pinPoint[1] - (float)(userNavigationPin.getHeight()/2.0), bitmapPaint);
			}
		}
	}

	@Override
	public float getXOnMap()
	{
		return 0;
	}

	@Override
	public float getYOnMap()
	{
		return 0;
	}

	@Override
	public float getXOffset()
	{
		return 0;
	}

	@Override
	public float getYOffset()
	{
		return 0;
	}

	@Override
	public boolean isScalable()
	{
		return false;
	}

	@Override
	public boolean isToChangeScaleBoundaries()
	{
		return false;
	}

	@Override
	public boolean isToFitOnScreen()
	{
		return false;
	}

	@Override
	public boolean setScale(float scale)
	{
		if (this.scale != scale)
		{
			this.transformMatrix.reset();
			this.transformMatrix.setScale(this.scale, this.scale);
			// mapToScreen rebuilds the matrix from this field on every call, so onDraw uses the
			// value stored here.
			this.scale = scale;
		}

		return true;
	}

	public void setUserNavigationArrowPin(int drawableRes)
	{
		// Takes effect on the next draw; a resource that cannot be decoded leaves the bitmap null,
		// and onDraw then falls back to the plain pin.
		this.userNavigationArrowPin = BitmapFactory.decodeResource(getResources(), drawableRes);
	}

	public void setUserNavigationPin(int drawableRes)
	{
		this.userNavigationPin = BitmapFactory.decodeResource(getResources(), drawableRes);
	}

	public void setUserPosition(Location userPosition)
	{
		if (userPosition != null)
		{
			this.userPosition = userPosition;
			// Animates the shadow from its current radius over 1600 ms; e.g. precision 9 gives a
			// target radius of about 1.732.
			animateRadius(radius, toRadius(userPosition.getPrecision()), 100 * 16);
		}

		// A null location is stored too, which stops drawing without changing radius.
		this.userPosition = userPosition;
	}

	public void setUserShadowColor(int color)
	{
		shadowPaint.setColor(color);
	}

	private float toRadius(double accuracy)
	{
		return (float) (accuracy * arrowRatio);
	}

	private void animateRadius(float from, float to, int duration)
	{
		// Only one animator runs at a time: a live one is stopped before the next starts from the
		// current radius.
		if (animator != null && animator.isAlive())
		{
			animator.interrupt();
			animator = null;
		}

		// Durations shorter than one 33 ms step jump straight to the target.
		if (duration < 33)
		{
			radius = to;
		}
		else
		{
			animator = new PositionAnimator(from, to, duration);
			animator.start();
		}
	}

	/**
	 * Maps a point through the current scale to view coordinates.
	 */
	private float[] mapToScreen(float x, float y)
	{
		transformMatrix.reset();
		transformMatrix.setScale(scale, scale);

		float[] pattern = {x , y};

		transformMatrix.mapPoints(pattern);

		return pattern;
	}

	static class InvalidateHandler extends Handler
	{
		private final WeakReference<View> viewRef;

		InvalidateHandler(View view)
		{
			// Main looper, because invalidate has to run on the UI thread.
			super(Looper.getMainLooper());
			// Weak reference, so pending messages don't keep the view alive.
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only message 0, sent by PositionAnimator, triggers a redraw.
			if (msg.what == 0) {
				final View view = viewRef.get();
				if (view != null) {
					view.invalidate();
				}
			}
		}
	}

	class PositionAnimator extends Thread {

		private final float startRadius, targetRadius;
		private final int duration;

		/**
		 * Own flag set by interrupt, because an InterruptedException thrown during sleep clears
		 * the thread's interrupt status; the loop condition checks this flag instead.
		 */
		private volatile boolean interrupted;

		PositionAnimator(float startRadius, float targetRadius, int duration) {
			this.startRadius = startRadius;
			this.targetRadius = targetRadius;
			this.duration = duration;
			interrupted = false;
		}

		@Override
		public void interrupt() {
			interrupted = true;
			super.interrupt();
		}

		@Override
		public void run() {
			int time = 0;
			int step = 33;

			// Radius follows start + v·t + a·t²/2 with v = 2(end - start)/duration and a =
			// -v/duration, which slows to zero speed at the target when t = duration. Example: 0
			// to 10 over 1600 ms gives v = 0.0125 per ms, and at t = 800 the radius is 10 - 2.5 =
			// 7.5.
			float velocity = computeVelocity(startRadius, targetRadius, duration);
			float acceleration = computeAcceleration(velocity, duration);

			while (!interrupted && time < duration) {
				try {
					radius = startRadius + velocity * time + acceleration * time * time / 2;
					// Each step asks the main thread for a redraw.
					invalidateHandler.sendEmptyMessage(0);

					Thread.sleep(step);
				} catch (InterruptedException ex) {
					Log.w("", ex.getCause());
				}
				time += step;
			}

		}

		private float computeVelocity(float start, float end, int timeToEnd)
		{
			return 2 * (end - start) / timeToEnd;
		}

		private float computeAcceleration(float velocity, int timeToEnd)
		{
			return - velocity / (float)(timeToEnd);
		}
	}
}
