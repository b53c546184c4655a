package com.rennoria.sdk.agent.business.entity;

/**
 * A custom log line.
 */
public class CustomLog extends BaseEventInfo {
}
