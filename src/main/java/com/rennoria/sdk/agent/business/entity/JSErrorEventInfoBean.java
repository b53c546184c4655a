package com.rennoria.sdk.agent.business.entity;

/**
 * A JavaScript error of the page.
 */
public class JSErrorEventInfoBean extends BaseEventInfo {
}
