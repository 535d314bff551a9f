/*
 * Holds a title and an int image id for one list item, together with a shared sample list.
 */
package com.ls.list.customization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterItemVO {

	private static final List<AdapterItemVO> SAMPLE_ITEMS;
	
	private String title;
	private int imageId;
	
	static {
		List<AdapterItemVO> sampleList = new ArrayList<AdapterItemVO>();
		// The list is wrapped while still empty and nothing adds to it, so getSampleItemList
		// always returns the same empty read-only list.
		SAMPLE_ITEMS = Collections.unmodifiableList(sampleList);
	}
	
	public static final List<AdapterItemVO> getSampleItemList() {
		return SAMPLE_ITEMS;
	}
	
	public AdapterItemVO (String theTitle, int theImageId) {
		this.title = theTitle;
		this.imageId = theImageId;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public int getImageId() {
		return this.imageId;
	}
}
