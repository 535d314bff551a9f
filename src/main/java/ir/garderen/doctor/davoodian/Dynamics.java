package ir.garderen.doctor.davoodian;

/**
 * Motion of a list after the finger leaves it: a position and a velocity (pixels per second),
 * stepped through onUpdate until the motion is at rest within the limits.
 */
public abstract class Dynamics {
	/** The longest step onUpdate is given, so a late frame does not throw the motion off. */
	private static final int MAX_TIMESTEP = 50;

	protected float mPosition;
	protected float mVelocity;
	protected float mMinPosition;
	protected float mMaxPosition;
	private long mLastTime;

	public void setState(float position, float velocity, long now) {
		mPosition = position;
		mVelocity = velocity;
		mLastTime = now;
	}

	public void setLimits(float minPosition, float maxPosition) {
		mMinPosition = minPosition;
		mMaxPosition = maxPosition;
	}

	public float getPosition() {
		return mPosition;
	}

	/** Steps the motion to the time now. */
	public void update(long now) {
		onUpdate((int) Math.min(now - mLastTime, MAX_TIMESTEP));
		mLastTime = now;
	}

	/** At rest: slower than velocityTolerance and no further than positionTolerance past a limit. */
	public boolean isAtRest(float velocityTolerance, float positionTolerance) {
		return Math.abs(mVelocity) < velocityTolerance
				&& Math.abs(getDistanceToLimit()) < positionTolerance;
	}

	/** How far the position must move to get back within the limits; 0 when it is within them. */
	protected float getDistanceToLimit() {
		if (mPosition > mMaxPosition) {
			return mMaxPosition - mPosition;
		}
		if (mPosition < mMinPosition) {
			return mMinPosition - mPosition;
		}
		return 0;
	}

	protected abstract void onUpdate(int dt);
}
