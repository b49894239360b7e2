/* Stand-in for the maker's dialogs library (not served by any registry): asks camera or gallery. */
package com.elvalia.dialogslib.pickeroptionsdialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.photo.dialogs.picker.PickerOptionsListener;

public class PickerOptionsDialog extends DialogFragment {

    private PickerOptionsListener listener;

    public static PickerOptionsDialog newInstance() {
        return new PickerOptionsDialog();
    }

    public void setOptionsListener(PickerOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setPositiveButton("Camera", (dialog, which) -> {
                    if (listener != null) {
                        listener.onCameraClicked();
                    }
                })
                .setNegativeButton("Gallery", (dialog, which) -> {
                    if (listener != null) {
                        listener.onGalleryClicked();
                    }
                })
                .create();
    }
}
