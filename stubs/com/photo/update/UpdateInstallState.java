/* Stand-in for the maker's in-app update library (not served by any registry): the state of an update's install. */
package com.photo.update;

public class UpdateInstallState {

    private final boolean downloaded;

    public UpdateInstallState(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
