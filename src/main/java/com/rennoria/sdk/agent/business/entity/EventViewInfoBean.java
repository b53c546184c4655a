package com.rennoria.sdk.agent.business.entity;

/**
 * The view that a page event happened on.
 */
public class EventViewInfoBean {
}
