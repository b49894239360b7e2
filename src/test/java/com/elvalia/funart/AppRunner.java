/*
 * Starts the app under Robolectric as a runnable entry point and prints its screen as an indented
 * view tree. SketchServer is started on a free port, and its base URL is published in the
 * "sketch.server" property. An empty "photo" property opens the home screen; any other value opens
 * the sketch editor on that path, with a max size computed as for a picked photo. The server is
 * stopped and the property cleared even when launch fails.
 */
package com.elvalia.funart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalia.imagesketchlib.ImageSketchActivity;
import com.photo.bitmap.BitmapSizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sketchservice.SketchServer;

/**
 * The start command (see README): runs the app in its host here, Robolectric, with the sketch
 * service stand-in on 127.0.0.1, and prints the screen. With -Dphoto=<path> it opens the sketch
 * editor on that photo as the home screen does; else the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        SketchServer server = SketchServer.start(0);
        System.setProperty("sketch.server", server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            String photo = System.getProperty("photo", "");
            Activity activity;
            if (photo.isEmpty()) {
                activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
            } else {
                // On Robolectric's default screen this call yields 940, the value
                // SelectImageActivityTest expects editors to receive.
                int maxSize = BitmapSizeUtils.calculateMaxSize(context, 1, 1500.0f, false, BitmapSizeUtils.DEFAULT_PARAMS);
                Intent intent = ImageSketchActivity.IntentFactory.createIntent(context, photo, maxSize);
                activity = Robolectric.buildActivity(ImageSketchActivity.class, intent).setup().get();
            }
            // Runs work posted during setup, so the printed tree shows the screen after it has
            // settled.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + activity.getClass().getName());
            print(activity.findViewById(android.R.id.content), "");
        } finally {
            server.stop();
            System.clearProperty("sketch.server");
        }
    }

    /**
     * Prints one line per view, depth first, with children indented by two more spaces. A line
     * holds the simple class name, "#entry" when an id is set, the quoted text of a TextView with
     * text or else the content description in brackets, and a "(gone)" or "(invisible)" mark.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws Resources.NotFoundException for an id that is not a
            // resource, such as one from View.generateViewId.
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
