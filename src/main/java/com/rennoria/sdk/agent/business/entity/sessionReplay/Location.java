/*
 * Records one screen point for tap and movement events and stamps it with the agent clock when it
 * is created. Gson writes only x and y, because time is transient.
 */
package com.rennoria.sdk.agent.business.entity.sessionReplay;

import com.google.gson.annotations.SerializedName;
import com.rennoria.sdk.config.AgentConfig;

/**
 * tap事件和movement对应的Location类
 */
public class Location {

    @SerializedName("x")
    public float x;
    @SerializedName("y")
    public float y;

    /**
     * 生成对象的时间戳
     */
    private transient long time;

    public Location(float x, float y) {
        this.x = x;
        this.y = y;
        // The stamp is taken once, and no setter exists, so getTime always reports when this
        // object was built.
        time = AgentConfig.getTimestamp();
    }

    /**
     * 获得生成对象的时间戳
     */
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Location{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

}
