/* Stand-in for the maker's purchase client (not served by any registry): there is no store here, so it answers unpaid
   unless a test sets the state itself. */
package com.photo.purchase;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class PurchaseClient {

    public static final Companion Companion = new Companion();
    private static final PurchaseClient INSTANCE = new PurchaseClient();
    private static final BehaviorSubject<Boolean> purchased = BehaviorSubject.createDefault(false);

    public static final class Companion {
        public PurchaseClient getInstance(Context context) {
            return INSTANCE;
        }
    }

    public static void setPurchasedForTest(boolean isPurchased) {
        purchased.onNext(isPurchased);
    }

    public void start() {
    }

    public Observable<Boolean> observePurchase(String productId) {
        return purchased;
    }
}
