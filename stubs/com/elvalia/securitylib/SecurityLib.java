// Stand-in for the maker's request-signing library (not served by any registry): the client is left as it is; tokens are random.
package com.elvalia.securitylib;

import android.content.Context;

import java.util.UUID;

import okhttp3.OkHttpClient;

public final class SecurityLib {

    private SecurityLib() {
    }

    public static void configureClient(Context context, OkHttpClient.Builder builder) {
    }

    public static String generateToken(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
