package com.ls.list.threed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import ir.garderen.doctor.davoodian.ListView3D;

/**
 * The 3D list of a submenu. Its adapter is served through a ListAdapterWrapper, and while it
 * scrolls the row nearest its centre is kept highlighted.
 */
public class ThreeDListView extends ListView3D {
	private static final int HIGHLIGHT_COLOR = 0x551E5A8C;

	private final ListAdapterWrapper adapterWrapper = new ListAdapterWrapper(this);

	/** Position of the highlighted row plus one; 0 while no row is highlighted. */
	private int lastHighlightedItemPosition;

	private final HighlightedViewContainer highlightViewContainer = new HighlightedViewContainer() {
		@Override
		public void performHighlightAction(View viewToHighlight) {
			if (viewToHighlight != null) {
				viewToHighlight.setBackgroundColor(HIGHLIGHT_COLOR);
			}
		}

		@Override
		public void performDehighlightAction(View viewToDehighlight) {
			if (viewToDehighlight != null) {
				viewToDehighlight.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	};

	public ThreeDListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				highlightCentreRow();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list's observer is taken off the adapter it was registered on before the swap.
		super.setAdapter(null);
		adapterWrapper.setAdapter(adapter);
		super.setAdapter(adapterWrapper);
	}

	public int getLastHighlightedItemPosition() {
		return lastHighlightedItemPosition;
	}

	public HighlightedViewContainer getHighlightViewContainer() {
		return highlightViewContainer;
	}

	private void highlightCentreRow() {
		int centre = getHeight() / 2;
		int nearestIndex = -1;
		int nearestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - centre);
			if (distance < nearestDistance) {
				nearestIndex = i;
				nearestDistance = distance;
			}
		}
		View nearest = getChildAt(nearestIndex);
		if (nearest != null && nearest != highlightViewContainer.getHighlightedView()) {
			lastHighlightedItemPosition = getFirstVisiblePosition() + nearestIndex + 1;
			highlightViewContainer.setView(nearest);
		}
	}
}
