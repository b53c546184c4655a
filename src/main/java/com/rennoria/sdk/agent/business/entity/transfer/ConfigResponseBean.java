package com.rennoria.sdk.agent.business.entity.transfer;

import java.util.List;

/**
 * The parts of the agent's configuration that the page script gets.
 */
public class ConfigResponseBean {

    /** Which requests of the page carry trace headers, and of which kind. */
    public static class NetworkTraceConfig {
        /**
         * NetworkTraceToJSConfig keeps this same list object.
         */
        public String traceType;
        public List<String> urls;
    }

    public static class ModuleConfiguration {
        /** How the page script analyses user actions. */
        public static class ActionAnalyseConfiguration {
            /**
             * false until set.
             */
            public boolean enabled;
        }
    }

    /** A rule that masks a sensitive part of the page's requests. */
    public static class SensitiveNetworkRule {
        public String rule;
    }
}
