/*
 * Carries one captured screen image for session replay together with its time offset, screen size,
 * orientation and keyboard area, and Gson serializes each field under a short key. Only the last
 * three fields have accessors, so image and timeOssetUS are set directly.
 */
package com.rennoria.sdk.agent.business.entity.sessionReplay;

import com.google.gson.annotations.SerializedName;

public class SessionReplayImage {

    /**
     * 图片
     */
    @SerializedName("i")
    public String image;

    /**
     * 图片生成时间戳偏移
     */
    @SerializedName("to")
    public long timeOssetUS;

    @SerializedName("ss")
    public Rect screenSize;

    /**
     * The orientation is stored as a raw int code, and nothing in this class limits its range.
     */
    @SerializedName("so")
    public int screenOrientation;

    @SerializedName("ka")
    public Rect keyboardArea;

    public Rect getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(Rect screenSize) {
        this.screenSize = screenSize;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public Rect getKeyboardArea() {
        return keyboardArea;
    }

    public void setKeyboardArea(Rect keyboardArea) {
        this.keyboardArea = keyboardArea;
    }

    /**
     * The whole image string is printed, so the log output grows with the size of the image.
     */
    @Override
    public String toString() {
        return "SessionReplayImage{" +
                "image='" + image + '\'' +
                ", timeOssetUS=" + timeOssetUS +
                ", screenSize=" + screenSize +
                ", screenOrientation=" + screenOrientation +
                ", keyboardArea=" + keyboardArea +
                '}';
    }
}
