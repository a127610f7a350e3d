// Stand-in for AppLovin's SDK configuration: the consent dialog state comes from the system
// property applovin.consent_dialog_state (UNKNOWN unless set), so that a run can take the EU branch.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }

    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.valueOf(System.getProperty("applovin.consent_dialog_state", "UNKNOWN"));
    }
}
