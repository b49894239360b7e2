// Stand-in for the maker's subscription screen library (not served by any registry): where the screen was opened from.
package com.elvalia.billinguilib.events;

public final class SubscriptionLaunchType {

    private final String name;

    public SubscriptionLaunchType(String name) {
        this.name = name;
    }

    public static SubscriptionLaunchType createDefault() {
        return new SubscriptionLaunchType("DEFAULT");
    }

    public String getName() {
        return name;
    }
}
