package com.rennoria.sdk.agent.business.entity;

/**
 * A view shown or left.
 */
public class ViewEventInfoBean extends BaseEventInfo {
}
