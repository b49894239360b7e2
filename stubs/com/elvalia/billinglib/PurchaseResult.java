// Stand-in for the maker's billing library (not served by any registry): the outcome of a purchase.
package com.elvalia.billinglib;

public enum PurchaseResult {
    PURCHASED,
    CANCELLED
}
