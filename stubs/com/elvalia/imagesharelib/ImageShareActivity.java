// Stand-in for the maker's share screen (not served by any registry): shows the saved image's path.
package com.elvalia.imagesharelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ImageShareActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_PATH = "image_path";

    public static Intent newIntent(Activity activity, String path, ShareFragmentConfig config) {
        Intent intent = new Intent(activity, ImageShareActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pathView = new TextView(this);
        pathView.setText(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        setContentView(pathView);
    }
}
