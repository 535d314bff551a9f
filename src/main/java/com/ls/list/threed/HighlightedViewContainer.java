package com.ls.list.threed;

import android.view.View;

/**
 * Abstract container that maintains one view at a time which is in
 * the highlighted state. performHighlightAction and
 * performDehighlightAction will be called on this view as and when
 * its being highlighted or dehighlighted.
 */
public abstract class HighlightedViewContainer {

	/** View that is currently in highlighted state */
	private View view;
	
	/**
	 * Sets view as the highlighted view. If there was any other existing
	 * view that was highlighted then it will get dehighlighted using
	 * performDehighlightAction.
	 * 
	 * If view is null then performDehighlightAction will be called on any
	 * existing view and view will be nulled.  
	 */
	protected final void setView (View theView) {
		// Both actions run even with null: the first call dehighlights null and passing null
		// highlights null, so implementations must accept null. Passing the current view again
		// dehighlights and then rehighlights it.
		performDehighlightAction(this.view);
		this.view = theView;
		performHighlightAction(this.view);
	}
	
	/**
	 * Returns the view which is currently in highlighted position.
	 * 
	 * null is returned if no view is in highlighted state.
	 */
	public View getHighlightedView () {
		return this.view;
	}
	
	/**
	 * Responsible for applying highlight action to the view. This
	 * method will be called on the currently highlighted view 
	 */
	public abstract void performHighlightAction (View viewToHighlight);
	
	/**
	 * Responsible for removing the earlier highlight action that was applied
	 * to the highlighted view.
	 */
	public abstract void performDehighlightAction (View viewToDehighlight);
  
}
