/*
 * Drives the home screen of SelectImageActivity under Robolectric. Tests tap buttons found by tag,
 * pick camera or gallery in the latest dialog, return a real JPEG, and check the request code and
 * extras of each started activity. They also cover the footer's switch from pro to double exposure
 * after a purchase, the restart snackbar for updates, back handling, and a stored deep link kept
 * across recreation. setUp makes the io scheduler run in line; tearDown resets the static purchase
 * flag and the RxJava hooks so that no test leaks into the next one.
 */
package com.elvalia.funart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.elvalia.billinglib.PurchaseResult;
import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.collagelib.CollageActivity;
import com.elvalia.deeplinklib.DeepLinks;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.dialogslib.continueediting.EditAction;
import com.elvalia.double_exposure.ExposureActivity;
import com.elvalia.homepagelib.ButtonType;
import com.elvalia.imagedriplib.ImageDripActivity;
import com.elvalia.imagesketchlib.ImageSketchActivity;
import com.elvalia.imagespiralactivity.ImageSpiralActivity;
import com.elvalia.magiclib.ui.magic.MagicImageActivity;
import com.elvalia.portraitlib.ImagePortraitActivity;
import com.photo.purchase.PurchaseClient;
import com.photo.update.UpdateInstallState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    /**
     * The picker dialog puts the camera on its positive button and the gallery on its negative
     * button.
     */
    private static final int CAMERA = AlertDialog.BUTTON_POSITIVE, GALLERY = AlertDialog.BUTTON_NEGATIVE;
    // Robolectric's default 320x470 px screen: 2 x 470, under the 1500 cap.
    private static final int MAX_SIZE = 940;

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<SelectImageActivity> controller;
    private SelectImageActivity activity;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Purchases are observed on the io scheduler: run it in line.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A real 40 by 30 JPEG, so the returned Uri points at a readable image file.
        photo = folder.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        controller = Robolectric.buildActivity(SelectImageActivity.class).setup();
        activity = controller.get();
        // Lets work posted during setup finish before a test starts tapping.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        PurchaseClient.setPurchasedForTest(false);
        RxJavaPlugins.reset();
    }

    /**
     * Takes the next started-for-result intent off Robolectric's queue, and returns null when
     * nothing is queued.
     */
    private IntentForResult next() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private Fragment subscription() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.subscription_container);
    }

    /**
     * Tags are ButtonType values for the fixed buttons and label strings for the stories;
     * findViewWithTag compares them with equals.
     */
    private void tap(Object tag) {
        activity.homePageView.findViewWithTag(tag).performClick();
        ShadowLooper.idleMainLooper();
    }

    private IntentForResult choose(int option) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(option).performClick();
        ShadowLooper.idleMainLooper();
        return next();
    }

    /**
     * Answers the picker with RESULT_OK and the photo's file Uri, then returns whatever activity
     * that starts, usually the editor.
     */
    private IntentForResult returnPhoto(IntentForResult picker) {
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return next();
    }

    /**
     * The editor must receive the photo's file path, not its Uri, and a max size of 940.
     */
    private void assertEditor(Class<?> editor, int requestCode, IntentForResult started) {
        assertStarted(editor, started.intent);
        assertEquals(requestCode, started.requestCode);
        assertEquals(photo.getPath(), started.intent.getStringExtra("KEY_BUNDLE_FILE_PATH"));
        assertEquals(MAX_SIZE, started.intent.getIntExtra("KEY_BUNDLE_MAX_SIZE", 0));
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static DeepLinks link(IntentForResult started) {
        return ((DeepLinkResult) started.intent.getParcelableExtra("KEY_BUNDLE_DEEP_LINK")).feature;
    }

    /**
     * The label of the third footer button, which reads "pro" while unpaid and the double exposure
     * label after a purchase.
     */
    private String footerThird() {
        return ((TextView) activity.homePageView.findViewWithTag(ButtonType.BOTTOM_BUTTON_THREE)).getText().toString();
    }

    @Test
    public void opensWithStoriesButtonsAndProFooter() {
        for (ButtonType type : ButtonType.values()) {
            assertNotNull(type.name(), activity.homePageView.findViewWithTag(type));
        }
        // The drip story is found by its label string, since stories are tagged by text.
        assertNotNull(activity.homePageView.findViewWithTag(activity.getString(R.string.drip)));
        assertEquals(activity.getString(R.string.pro), footerThird());
    }

    @Test
    public void sketchGalleryPhotoStartsSketchEditor() {
        tap(ButtonType.BUTTON_THREE);
        IntentForResult gallery = choose(GALLERY);
        // The gallery picker for this button uses request code 121, and its editor is started with
        // 45, unlike the 300 of the other editors.
        assertEquals(121, gallery.requestCode);
        assertEditor(ImageSketchActivity.class, 45, returnPhoto(gallery));
    }

    @Test
    public void pickedPhotoOpensTheEditorOfItsRequestCode() {
        // Each row holds the button, the dialog choice, the expected picker request code and the
        // editor class. Every editor here is started with request code 300.
        Object[][] table = {
                {ButtonType.BUTTON_SIDE_MAIN, CAMERA, 67, MagicImageActivity.class},
                {ButtonType.BUTTON_FOUR, GALLERY, 124, ImagePortraitActivity.class},
                {ButtonType.BUTTON_TWO, GALLERY, 122, ImageDripActivity.class},
        };
        for (Object[] row : table) {
            tap(row[0]);
            IntentForResult picker = choose((Integer) row[1]);
            assertEquals(row[2], picker.requestCode);
            assertEditor((Class<?>) row[3], 300, returnPhoto(picker));
        }
    }

    @Test
    public void spiralAndBackgroundShareCodesAndDifferByStoredLink() {
        tap(ButtonType.BOTTOM_BUTTON_FOUR);
        // The only difference checked is the stored deep link: BACKGROUND for this footer button
        // and SPIRAL for BUTTON_ONE.
        assertEquals(DeepLinks.BACKGROUND, link(returnPhoto(choose(CAMERA))));
        tap(ButtonType.BUTTON_ONE);
        assertEquals(DeepLinks.SPIRAL, link(returnPhoto(choose(GALLERY))));
    }

    @Test
    public void footerCameraCollageAndProWhileUnpaid() {
        tap(ButtonType.BOTTOM_BUTTON_ONE);
        // The footer camera starts the capture directly, with no dialog, under request code 51.
        IntentForResult camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(51, camera.requestCode);
        tap(ButtonType.BOTTOM_BUTTON_TWO);
        // The collage is started with a plain startActivity, so it is read from the non-result
        // queue.
        assertStarted(CollageActivity.class, shadowOf(activity).getNextStartedActivity());
        tap(ButtonType.BOTTOM_BUTTON_THREE);
        // The pro slot shows SubscriptionFragment in the subscription container instead of
        // starting an activity.
        assertTrue(subscription() instanceof SubscriptionFragment);
    }

    @Test
    public void dripStoryOpensPickerAndKeepsLinkForEditor() {
        // The drip story goes through the picker with code 61, and the editor then carries the
        // DRIP deep link.
        tap(activity.getString(R.string.drip));
        IntentForResult camera = choose(CAMERA);
        assertEquals(61, camera.requestCode);
        IntentForResult editor = returnPhoto(camera);
        assertEditor(ImageDripActivity.class, 300, editor);
        assertEquals(DeepLinks.DRIP, link(editor));
    }

    @Test
    public void storiesOpenTheirFeaturesPickerOrCollage() {
        // The portrait story reuses code 124, like BUTTON_FOUR; the sketch story's camera uses 64;
        // the collage story skips the picker.
        tap(activity.getString(R.string.portrait));
        assertEquals(124, choose(GALLERY).requestCode);
        tap(activity.getString(R.string.sketch));
        assertEquals(64, choose(CAMERA).requestCode);
        tap(activity.getString(R.string.save_image_lib_collage));
        assertStarted(CollageActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void editorResultOpensCollageWithSavedImage() {
        tap(ButtonType.BUTTON_SIDE_MAIN);
        IntentForResult editor = returnPhoto(choose(GALLERY));
        // A saved path with a SCRAPBOOK action must open the collage with that path, the action's
        // ordinal and the scrapbook flag. It must also log a "showAd" message under the "Ads" tag.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("savePath", "/saved.jpg").putExtra("editAction", EditAction.SCRAPBOOK.ordinal()));
        IntentForResult collage = next();
        assertStarted(CollageActivity.class, collage.intent);
        assertEquals("/saved.jpg", collage.intent.getStringExtra("selected_image_path"));
        assertEquals(EditAction.SCRAPBOOK.ordinal(), collage.intent.getIntExtra("selectedMode", -1));
        assertTrue(collage.intent.getBooleanExtra("is_scrap_book", false));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.startsWith("showAd")));
    }

    @Test
    public void editorResultWithoutActionOrCancelled() {
        tap(ButtonType.BUTTON_TWO);
        IntentForResult editor = returnPhoto(choose(CAMERA));
        // A cancelled editor result starts nothing, which is why next() is null.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(next());
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("savePath", "/s.jpg"));
        Intent collage = next().intent;
        assertFalse(collage.hasExtra("selectedMode"));
        // The default of true proves that the extra is present and false, not merely missing.
        assertFalse(collage.getBooleanExtra("is_scrap_book", true));
    }

    @Test
    public void purchaseOnResumeRebuildsFooter() {
        PurchaseClient.setPurchasedForTest(true);
        // A purchase seen on resume rebuilds the footer, so the third slot becomes double
        // exposure.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.double_exposure), footerThird());
    }

    @Test
    public void purchaseInSubscriptionTurnsProSlotIntoDoubleExposure() {
        tap(ButtonType.BOTTOM_BUTTON_THREE);
        ((SubscriptionFragment) subscription()).deliverResult(PurchaseResult.PURCHASED);
        ShadowLooper.idleMainLooper();
        assertNull(subscription());
        assertEquals(activity.getString(R.string.double_exposure), footerThird());
        tap(ButtonType.BOTTOM_BUTTON_THREE);
        IntentForResult camera = choose(CAMERA);
        assertEquals(63, camera.requestCode);
        IntentForResult editor = returnPhoto(camera);
        assertStarted(ExposureActivity.class, editor.intent);
        assertEquals(45, editor.requestCode);
        assertEquals(photo.getPath(), editor.intent.getStringExtra("selectedImagePath"));
        assertEquals(MAX_SIZE, editor.intent.getIntExtra("MAX_SIZE", 0));
    }

    @Test
    public void downloadedUpdateOffersRestartAndErrorsAreLogged() {
        // A downloaded update shows a RESTART snackbar, whose action relaunches the home screen
        // with FLAG_ACTIVITY_CLEAR_TASK.
        activity.onInstallStateChanged(new UpdateInstallState(true));
        ShadowLooper.idleMainLooper();
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("RESTART", action.getText().toString());
        action.performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertStarted(SelectImageActivity.class, restart);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Update errors are not thrown; they are logged at ERROR level as "error" followed by the
        // code.
        activity.onUpdateError(7, new RuntimeException("store down"));
        assertTrue(ShadowLog.getLogsForTag("InAppUpdateManager").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.equals("error 7")));
    }

    @Test
    public void backPopsSubscriptionThenCloses() {
        tap(ButtonType.BOTTOM_BUTTON_THREE);
        // The first back press only pops the subscription fragment; the second one finishes the
        // activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(subscription());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedDeepLinkSurvivesRecreate() {
        tap(activity.getString(R.string.collage_lib_footer_button_background));
        IntentForResult gallery = choose(GALLERY);
        // The activity is recreated between starting the picker and getting its result. The
        // BACKGROUND link must survive, so that the result still opens ImageSpiralActivity with
        // that link.
        activity = controller.recreate().get();
        IntentForResult editor = returnPhoto(gallery);
        assertEditor(ImageSpiralActivity.class, 300, editor);
        assertEquals(DeepLinks.BACKGROUND, link(editor));
    }
}
