package com.rennoria.sdk.agent.business.entity;

/**
 * A crash.
 */
public class CrashEventInfoBean extends BaseEventInfo {
}
