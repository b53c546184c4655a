package com.rennoria.sdk.agent.business.entity;

/**
 * A user action on the page.
 */
public class ActionEventInfoBean extends BaseEventInfo {
}
