package com.rennoria.sdk.agent.business.entity.sessionReplay;

import com.google.gson.annotations.SerializedName;

/**
 * An area of the screen, in pixels.
 */
public class Rect {
    /**
     * Edges, not a size: the width is right - left, e.g. 10 and 110 give 100.
     */
    @SerializedName("l")
    public int left;
    @SerializedName("t")
    public int top;
    @SerializedName("r")
    public int right;
    @SerializedName("b")
    public int bottom;
}
