package com.rennoria.sdk.agent.business.entity;

/**
 * A console message of the page.
 */
public class ConsoleEventInfoBean extends BaseEventInfo {
}
