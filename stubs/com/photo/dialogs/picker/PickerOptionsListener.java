/* Stand-in for the maker's dialogs library (not served by any registry): the picker dialog's choices. */
package com.photo.dialogs.picker;

public interface PickerOptionsListener {

    void onCameraClicked();

    void onGalleryClicked();
}
