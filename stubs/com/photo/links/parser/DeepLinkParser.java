/* Stand-in for the maker's deep link parser (not served by any registry): reads a funart://feature/<name> link;
   null for a link that names no known feature. */
package com.photo.links.parser;

import android.net.Uri;

import com.elvalia.deeplinklib.DeepLinks;
import com.elvalia.deeplinklib.model.DeepLinkResult;

public class DeepLinkParser {

    private static final DeepLinkParser INSTANCE = new DeepLinkParser();

    public static DeepLinkParser getInstance() {
        return INSTANCE;
    }

    public DeepLinkResult parse(String link) {
        Uri uri = Uri.parse(link == null ? "" : link);
        String feature = uri.getLastPathSegment();
        if (!"funart".equals(uri.getScheme()) || !"feature".equals(uri.getHost()) || feature == null) {
            return null;
        }
        for (DeepLinks known : DeepLinks.values()) {
            if (known.name().equalsIgnoreCase(feature)) {
                return DeepLinkResult.of(known);
            }
        }
        return null;
    }
}
