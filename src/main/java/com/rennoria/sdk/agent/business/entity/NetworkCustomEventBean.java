package com.rennoria.sdk.agent.business.entity;

/**
 * A network request that the agent makes itself.
 */
public class NetworkCustomEventBean {
    public enum HttpMethod {
        GET, POST;

        /**
         * The constant's name, e.g. "GET", is the HTTP method text.
         */
        public String value() {
            return name();
        }
    }
}
