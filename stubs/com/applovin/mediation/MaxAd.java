// Stand-in for AppLovin MAX's ad handle, handed to the listeners.
package com.applovin.mediation;

public interface MaxAd {
}
