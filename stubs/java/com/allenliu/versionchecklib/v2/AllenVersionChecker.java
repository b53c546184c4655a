/*
 * Stand-in for the version check library com.allenliu.versionchecklib (not served by any
 * registry): GETs the version URL off the main thread, hands the body to the listener, and shows
 * the dialog of the UIData it returns, whose button downloads the new version.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public final class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
