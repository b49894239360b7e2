// Stand-in for the maker's subscription screen library (not served by any registry): the stand-in screen uses only the launch type.
package com.elvalia.billinguilib.fragment;

import com.elvalia.billinguilib.events.SubscriptionLaunchType;

public final class SubscriptionConfig {

    private final SubscriptionLaunchType launchType;

    public SubscriptionConfig(SubscriptionLaunchType launchType, OnBoardingStrategy onBoardingStrategy, String productId) {
        this.launchType = launchType;
    }

    public SubscriptionLaunchType getLaunchType() {
        return launchType;
    }
}
