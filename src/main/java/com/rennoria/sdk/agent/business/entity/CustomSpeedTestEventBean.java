package com.rennoria.sdk.agent.business.entity;

/**
 * A custom speed test.
 */
public class CustomSpeedTestEventBean extends BaseEventInfo {
}
