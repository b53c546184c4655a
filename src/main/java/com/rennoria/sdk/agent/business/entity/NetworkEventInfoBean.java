package com.rennoria.sdk.agent.business.entity;

/**
 * A network request of the page.
 */
public class NetworkEventInfoBean extends BaseEventInfo {
}
