package com.rennoria.sdk.agent.business.entity;

/**
 * One resource that a page loaded.
 */
public class WebviewResourceBean {
}
