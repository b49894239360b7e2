/* Stand-in for the maker's photo picking base activity (not served by any registry): camera, gallery, collage and deep link hooks. */
package com.elvalia.photoactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalia.collagelib.CollageActivity;
import com.elvalia.deeplinklib.model.DeepLinkResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PhotoActivity extends AppCompatActivity {

    public Context context;
    public AppCompatActivity activity;
    public int selectedRequestCode;
    private int pickCode = -1;

    public static class SelectedImage {
        public static String path;
    }

    public abstract int getGalleryContainerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        if (savedInstanceState != null) {
            pickCode = savedInstanceState.getInt("pickCode", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("pickCode", pickCode);
        super.onSaveInstanceState(outState);
    }

    public void openCamera(int requestCode) {
        pickCode = requestCode;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public void openGallery(int requestCode) {
        pickCode = requestCode;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != pickCode || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = photoPath(data);
        if (path != null) {
            pickCode = -1;
            SelectedImage.path = path;
            selectedRequestCode = requestCode;
            onImageLoadingStarted();
            onImagePicked();
        }
    }

    private String photoPath(Intent data) {
        Uri uri = data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            File file = File.createTempFile("picked", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (uri == null) {
                    Bitmap thumbnail = data.getParcelableExtra("data");
                    if (thumbnail == null || !thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                        return null;
                    }
                } else {
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    public void openCollage(boolean isScrapBook, boolean isShape, boolean isSession) {
        startActivity(new Intent(this, CollageActivity.class)
                .putExtra("is_scrap_book", isScrapBook)
                .putExtra("is_shape", isShape)
                .putExtra("isSession", isSession));
    }

    public boolean isGalleryVisible() {
        return getSupportFragmentManager().findFragmentById(getGalleryContainerId()) != null;
    }

    public void closeGallery() {
        Fragment gallery = getSupportFragmentManager().findFragmentById(getGalleryContainerId());
        if (gallery != null) {
            getSupportFragmentManager().beginTransaction().remove(gallery).commitNow();
        }
    }

    public void onPhotoEvent() {
    }

    public void onImageLoadingStarted() {
    }

    public void onImagePicked() {
    }

    public void handleDeepLink(DeepLinkResult result) {
    }
}
