/*
 * Holds the display colors for an out-stream video placement and builds its ad container. Each
 * color field stays 0 until a setter is called, and its getter swaps 0 for the matching default
 * constant, so a reader always gets a color value. getOutStreamVideoContainer hands this placement
 * and the request id to a new container.
 */
package com.calsavex.ads;

import android.content.Context;
import android.graphics.Color;

import com.calsavex.ads.containers.OutStreamVideoAdContainer;

public class OutStreamVideoPlacement extends Placement {
	public static final int DEFAULT_COLLAPSED_BACKGROUND_COLOR = Color.parseColor("#4D4A4A");
    public static final int DEFAULT_EXPANDED_BACKGROUND_COLOR = Color.parseColor("#9B9898");
    public static final int DEFAULT_TEXT_COLOR = -1;
    
	private int textColor;
	private int expandedBackgroundColor;
    private int collapsedBackgroundColor;

	public OutStreamVideoPlacement(String placementId) {
		super( placementId);
	}

    /**
     * Builds a fresh container on every call and caches nothing, so two calls with the same
     * request id give two separate containers.
     */
    public OutStreamVideoAdContainer getOutStreamVideoContainer(Context context, String requestId){
        OutStreamVideoAdContainer container = new OutStreamVideoAdContainer( context, this, requestId );

        return container;
    }
	
	public int getTextColor() {
		// 0 means "not set" here, so setting Color.TRANSPARENT, which is 0, also gives back the
		// default.
		return this.textColor == 0 ? DEFAULT_TEXT_COLOR : this.textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public int getExpandedBackgroundColor() {
		return this.expandedBackgroundColor == 0 ? DEFAULT_EXPANDED_BACKGROUND_COLOR : this.expandedBackgroundColor;
	}

	public void setExpandedBackgroundColor(int expandedBackgroundColor) {
		this.expandedBackgroundColor = expandedBackgroundColor;
	}

	public int getCollapsedBackgroundColor() {
        
		return (this.collapsedBackgroundColor == 0) ? DEFAULT_COLLAPSED_BACKGROUND_COLOR : this.collapsedBackgroundColor;
	}

	public void setCollapsedBackgroundColor(int collapsedBackgroundColor) {
		this.collapsedBackgroundColor = collapsedBackgroundColor;
	}
}
