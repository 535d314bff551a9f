package ir.garderen.doctor.davoodian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * The main menu's list: while dragged it follows the finger, also past its ends, and after the
 * release its motion is run by the Dynamics given to setDynamics. A tap stays a row click.
 */
public class MyListView extends ListView {
	private static final float VELOCITY_TOLERANCE = 0.5f;
	private static final float POSITION_TOLERANCE = 0.4f;
	private static final int FRAME_MS = 16;

	private Dynamics mDynamics;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private float mDownY;
	private float mLastY;
	private float mPosition;
	private boolean mDragging;

	private final Runnable mAnimator = new Runnable() {
		@Override
		public void run() {
			mDynamics.update(AnimationUtils.currentAnimationTimeMillis());
			scrollToPosition(mDynamics.getPosition());
			if (!mDynamics.isAtRest(VELOCITY_TOLERANCE, POSITION_TOLERANCE)) {
				postDelayed(this, FRAME_MS);
			}
		}
	};

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDynamics(Dynamics dynamics) {
		mDynamics = dynamics;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDynamics == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(mAnimator);
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(ev);
			mDownY = mLastY = ev.getY();
			mDragging = false;
			return super.onTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			if (mVelocityTracker == null) {
				return super.onTouchEvent(ev);
			}
			mVelocityTracker.addMovement(ev);
			if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mDragging = true;
				mPosition = listOffset() + getScrollY();
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mDragging) {
				mPosition -= ev.getY() - mLastY;
				scrollToPosition(mPosition);
			}
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mVelocityTracker == null || !mDragging) {
				return super.onTouchEvent(ev);
			}
			mVelocityTracker.addMovement(ev);
			mVelocityTracker.computeCurrentVelocity(1000);
			mDynamics.setLimits(0, maxOffset());
			mDynamics.setState(mPosition, -mVelocityTracker.getYVelocity(),
					AnimationUtils.currentAnimationTimeMillis());
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			postDelayed(mAnimator, FRAME_MS);
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	/** How far the rows are scrolled, in pixels; rows are taken to be of one height. */
	private int listOffset() {
		View first = getChildAt(0);
		return first == null ? 0 : getFirstVisiblePosition() * first.getHeight() - first.getTop();
	}

	private int maxOffset() {
		View first = getChildAt(0);
		return first == null ? 0 : Math.max(0, getCount() * first.getHeight() - getHeight());
	}

	/** Scrolls the rows to the position, and shifts the whole list for the part past an end. */
	private void scrollToPosition(float position) {
		int target = Math.round(position);
		int inRange = Math.max(0, Math.min(target, maxOffset()));
		scrollListBy(inRange - listOffset());
		scrollTo(0, target - inRange);
	}
}
