// Stand-in for the maker's share screen library (not served by any registry): share options, which the stand-in screen does not use.
package com.elvalia.imagesharelib;

public final class ShareFragmentConfig {

    public ShareFragmentConfig(String title, boolean showHomeButton) {
    }
}
