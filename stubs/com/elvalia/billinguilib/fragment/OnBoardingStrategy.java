// Stand-in for the maker's subscription screen library (not served by any registry): the stand-in screen never onboards.
package com.elvalia.billinguilib.fragment;

public enum OnBoardingStrategy {
    DONT_ONBOARD
}
