package com.rennoria.sdk.agent.business.entity;

/**
 * A custom metric.
 */
public class CustomMetricEventInfo extends BaseEventInfo {
}
