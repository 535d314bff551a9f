/*
 * Lays out two children, the main view and the panel. The main view fills the height above the
 * collapsed panel, or all of it with overlay set. The panel is measured to the full height, and
 * its top is placed between collapsedTop and the top padding. A ViewDragHelper moves the panel;
 * each position change updates mSlideOffset, shifts the main view up by paralaxOffset times that
 * offset and tells the PanelSlideListener. On release the panel settles fully open or closed,
 * computeScroll drives the settling, and drawChild dims the main view and draws a shadow above the
 * panel. onFinishInflate must run before measuring, since it picks the two children.
 */
package ir.garderen.doctor.davoodian;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the main content (first child) and a panel (second child) that is collapsed at the bottom
 * to panelHeight. Dragging the panel, or its dragView, slides it up and down, and a release
 * settles it expanded or collapsed; as it rises the main content moves up by up to paralaxOffset
 * and is dimmed with fadeColor.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelExpanded(View panel);

		void onPanelCollapsed(View panel);

		void onPanelAnchored(View panel);
	}

	private final int mPanelHeight;
	private final int mShadowHeight;
	private final int mParalaxOffset;
	private final int mFadeColor;
	/**
	 * NO_ID when the dragView attribute is absent; then onFinishInflate makes the whole panel the
	 * handle.
	 */
	private final int mDragViewId;
	private final boolean mOverlay;
	private final ViewDragHelper mDragHelper;
	/**
	 * Reused on every draw; its colour is rebuilt each time from mFadeColor, with the alpha scaled
	 * by mSlideOffset.
	 */
	private final Paint mFadePaint = new Paint();
	/**
	 * Drawn just above the panel's top edge, shading from a quarter-opaque black at the bottom to
	 * transparent at the top.
	 */
	private final GradientDrawable mShadow = new GradientDrawable(
			GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0x40000000, 0 });

	private View mMainView;
	private View mSlideableView;
	private View mDragView;
	/** 0 when the panel is collapsed, 1 when it is expanded. */
	private float mSlideOffset;
	private PanelSlideListener mPanelSlideListener;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
		mPanelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_panelHeight, 0);
		mShadowHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_shadowHeight, 0);
		mParalaxOffset = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_paralaxOffset, 0);
		mFadeColor = a.getColor(R.styleable.SlidingUpPanelLayout_fadeColor, 0);
		// flingVelocity is read in dp per second, 400 by default. Multiplied by the display
		// density it becomes the helper's minimum fling speed in pixels; for example, 400 at
		// density 2 gives 800.
		int flingVelocity = a.getInt(R.styleable.SlidingUpPanelLayout_flingVelocity, 400);
		mDragViewId = a.getResourceId(R.styleable.SlidingUpPanelLayout_dragView, NO_ID);
		mOverlay = a.getBoolean(R.styleable.SlidingUpPanelLayout_overlay, false);
		a.recycle();
		// A sensitivity of 0.5 makes ViewDragHelper double its touch slop, so a drag starts only
		// after twice the platform's usual distance.
		mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
		mDragHelper.setMinVelocity(flingVelocity * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		mPanelSlideListener = listener;
	}

	/** The main content's current shift in pixels, negative upward. */
	public int getCurrentParalaxOffset() {
		// For example, a paralaxOffset of 100 px at slide offset 0.3 gives -30, so the main view
		// sits 30 px above its resting top.
		return -(int) (mParalaxOffset * mSlideOffset);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mMainView = getChildAt(0);
		mSlideableView = getChildAt(1);
		// findViewById searches the whole subtree, so the drag handle can be any descendant, not
		// only a direct child of the panel.
		mDragView = mDragViewId == NO_ID ? mSlideableView : findViewById(mDragViewId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Without overlay, the main view ends where the collapsed panel begins, so the two do not
		// overlap while the panel is collapsed.
		int mainHeight = mOverlay ? height : height - mPanelHeight;
		mMainView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
		// The panel is as tall as the layout, so when fully expanded it reaches the bottom edge;
		// when collapsed, only panelHeight of it is on screen.
		mSlideableView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout reapplies both the parallax shift and the panel top from mSlideOffset, so a
		// relayout during or after a slide keeps the current state.
		int shift = getCurrentParalaxOffset();
		mMainView.layout(0, shift, mMainView.getMeasuredWidth(), shift + mMainView.getMeasuredHeight());
		int top = topForOffset(mSlideOffset);
		mSlideableView.layout(0, top, mSlideableView.getMeasuredWidth(), top + mSlideableView.getMeasuredHeight());
	}

	private int collapsedTop() {
		return getMeasuredHeight() - mPanelHeight;
	}

	private int topForOffset(float slideOffset) {
		// Linear in the offset: 0 gives collapsedTop and 1 gives the top padding. For example,
		// with height 1000, panelHeight 100 and no padding, offset 0.5 gives 900 - 0.5 * 900 =
		// 450.
		return (int) (collapsedTop() - slideOffset * (collapsedTop() - getPaddingTop()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touches outside the drag view are left to the children. Inside it, the helper decides
		// whether the motion has become a drag.
		return isDragViewUnder(ev) && mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Refusing a DOWN outside the drag view means this view gets no more events of that
		// gesture, so the helper only follows gestures that begin on the handle.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isDragViewUnder(ev)) {
			return false;
		}
		mDragHelper.processTouchEvent(ev);
		return true;
	}

	private boolean isDragViewUnder(MotionEvent ev) {
		int[] layout = new int[2];
		int[] drag = new int[2];
		// Both positions are taken on screen, so the hit test works for a handle nested at any
		// depth. The event's x and y are relative to this layout and are shifted by its screen
		// position.
		getLocationOnScreen(layout);
		mDragView.getLocationOnScreen(drag);
		float x = layout[0] + ev.getX();
		float y = layout[1] + ev.getY();
		return x >= drag[0] && x < drag[0] + mDragView.getWidth() && y >= drag[1] && y < drag[1] + mDragView.getHeight();
	}

	@Override
	public void computeScroll() {
		// continueSettling steps the settle started in onViewReleased and returns true while
		// motion remains. Posting an invalidation brings another computeScroll on the next frame.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		// The fade covers only the area above the panel's top and uses the fade colour's own alpha
		// scaled by the offset; for example, alpha 0x80 at offset 0.5 draws with alpha 0x40.
		if (child == mMainView && mSlideOffset > 0) {
			int alpha = (int) (((mFadeColor >>> 24) & 0xFF) * mSlideOffset);
			mFadePaint.setColor(alpha << 24 | (mFadeColor & 0xFFFFFF));
			canvas.drawRect(0, 0, getWidth(), mSlideableView.getTop(), mFadePaint);
		} else if (child == mSlideableView && mShadowHeight > 0) {
			mShadow.setBounds(0, child.getTop() - mShadowHeight, getWidth(), child.getTop());
			mShadow.draw(canvas);
		}
		return result;
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the panel can be captured, so drags never move the main view directly.
			return child == mSlideableView;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return collapsedTop() - getPaddingTop();
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// Keeps the panel's top between the top padding (expanded) and collapsedTop
			// (collapsed), whatever the finger does.
			return Math.min(Math.max(top, getPaddingTop()), collapsedTop());
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// The inverse of topForOffset: a top at collapsedTop gives 0, and a top at the padding
			// gives exactly 1.
			mSlideOffset = (float) (collapsedTop() - top) / (collapsedTop() - getPaddingTop());
			int shift = getCurrentParalaxOffset();
			// offsetTopAndBottom moves by a delta, so the difference from the current top is
			// passed to land the main view exactly on the new shift.
			mMainView.offsetTopAndBottom(shift - mMainView.getTop());
			if (mPanelSlideListener != null) {
				mPanelSlideListener.onPanelSlide(mSlideableView, mSlideOffset);
			}
			// Redraws so the fade and the shadow follow the new position.
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Any upward fling (negative y velocity) expands the panel and any downward fling
			// collapses it. With no velocity, the panel goes to the nearer end, and exactly half
			// collapses.
			boolean expand = yvel < 0 || (yvel == 0 && mSlideOffset > 0.5f);
			mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), expand ? getPaddingTop() : collapsedTop());
			invalidate();
		}

		@Override
		public void onViewDragStateChanged(int state) {
			// Only the idle state is reported, and only at the two ends; a stop in between reports
			// nothing, and this class does not call onPanelAnchored.
			if (state != ViewDragHelper.STATE_IDLE || mPanelSlideListener == null) {
				return;
			}
			// Exact float comparisons hold here because settling ends on the clamped top or the
			// padding, which map to exactly 0 or 1.
			if (mSlideOffset == 1) {
				mPanelSlideListener.onPanelExpanded(mSlideableView);
			} else if (mSlideOffset == 0) {
				mPanelSlideListener.onPanelCollapsed(mSlideableView);
			}
		}
	}
}
