package com.rennoria.sdk.agent.business.entity;

/**
 * A span (a measured piece of work).
 */
public class SpanEventInfoBean extends BaseEventInfo {
}
