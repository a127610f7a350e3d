// Stand-in for Flurry's consent.
package com.flurry.android;

import java.util.Map;

public class FlurryConsent {
    private final boolean isGdprScope;

    /**
     * The consent strings are dropped here, while Flurry's class keeps them.
     */
    public FlurryConsent(boolean isGdprScope, Map<String, String> consentStrings) {
        this.isGdprScope = isGdprScope;
    }

    public boolean isGdprScope() {
        return isGdprScope;
    }
}
