/*
 * Describes one recorded user action for session replay: its time offset, type code, touched
 * locations, view frame and move duration. Gson writes each of these under a one- or two-letter
 * key. The public fields also have plain getters and setters, so callers may use either form.
 */
package com.rennoria.sdk.agent.business.entity.sessionReplay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileSessionReplayData {

    /**
     * 时间偏移
     */
    @SerializedName("to")
    public long timeOssetUS;


    /**
     * 动作类型
     */
    @SerializedName("t")
    public int type;

    /**
     * 动作位置
     */
    @SerializedName("l")
    public List<Location> locations;

    /**
     * 控件frame
     */
    @SerializedName("vf")
    public Rect viewFrame;

    /**
     * This is a primitive, so it stays 0 and is still serialized when no move duration is set.
     */
    @SerializedName("md")
    public long moveDuration;

    public long getTimeOssetUS() {
        return timeOssetUS;
    }

    public void setTimeOssetUS(long timeOssetUS) {
        this.timeOssetUS = timeOssetUS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public Rect getViewFrame() {
        return viewFrame;
    }

    public void setViewFrame(Rect viewFrame) {
        this.viewFrame = viewFrame;
    }

    public long getMoveDuration() {
        return moveDuration;
    }

    public void setMoveDuration(long moveDuration) {
        this.moveDuration = moveDuration;
    }

    /**
     * The offset is labelled "timestamp" here, although its JSON key is "to". The locations and
     * viewFrame fields print through their own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "MobileSessionReplayData{" +
                "timestamp=" + timeOssetUS +
                ", type=" + type +
                ", locations=" + locations +
                ", viewFrame=" + viewFrame +
                ", moveDuration=" + moveDuration +
                '}';
    }
}
