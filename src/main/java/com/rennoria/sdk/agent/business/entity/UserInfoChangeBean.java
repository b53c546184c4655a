package com.rennoria.sdk.agent.business.entity;

/**
 * A change of the user's info.
 */
public class UserInfoChangeBean extends BaseEventInfo {
}
