/*
 * Forwards every ListAdapter call to an inner adapter that setAdapter can replace, and answers
 * with zero, null or false when none is set. getView also hands one built row to the owning
 * ThreeDListView's HighlightedViewContainer. That container dehighlights the previous view and
 * highlights the new one.
 */
package com.ls.list.threed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class ListAdapterWrapper implements ListAdapter {

	public static final String TAG = ListAdapterWrapper.class.getName();
	
	/** Parent list which this wrapper would serve */
	private ThreeDListView parent;
	
	/** List adapter which would be wrapped to interact with the parent list */
	private ListAdapter adapter;
	
	/**
	 * Creates the wrapper for the passed list
	 */
	ListAdapterWrapper (ThreeDListView theParent) {
		// The parent is needed later by getView to find the highlight position and the highlight
		// container.
		this.parent = theParent;
	}
	
	/**
	 * Returns the actual adapter wrapped inside this wrapper.
	 */
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets the actual adapter wrapped inside this wrapper
	 * 
	 * @param adapter
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return (adapter != null) ? adapter.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (adapter != null) ? adapter.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return (adapter != null) ? adapter.getItemId(position) : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return (adapter != null) ? adapter.getItemViewType(position) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (this.adapter != null) {
			view = this.adapter.getView(position, convertView, parent);
			// Matches one less than the parent's last highlighted position: if that returns 5, the
			// row built for position 4 becomes highlighted. The highlight is set as the row is
			// returned, so each rebuild of that position re-applies it.
			if (position == (this.parent.getLastHighlightedItemPosition() - 1)) {
				HighlightedViewContainer highlightContainer = 
						this.parent.getHighlightViewContainer();
				if (highlightContainer != null) {
					highlightContainer.setView(view);
				}
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return (adapter != null) ? adapter.getViewTypeCount() : 0;
	}

	@Override
	public boolean hasStableIds() {
		return (adapter != null) ? adapter.hasStableIds() : false;
	}

	@Override
	public boolean isEmpty() {
		return (adapter != null) ? adapter.isEmpty() : false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// An observer given while no adapter is set is not kept, so a later setAdapter does not
		// attach it.
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}		
	}

	@Override
	public boolean areAllItemsEnabled() {
		return (adapter != null) ? adapter.areAllItemsEnabled() : false;
	}

	@Override
	public boolean isEnabled(int position) {
		return (adapter != null) ? adapter.isEnabled(position) : false;
	}
}
