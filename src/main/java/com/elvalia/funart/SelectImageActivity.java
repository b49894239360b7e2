/*
 * Runs the home screen: it shows the effect buttons, a footer and a row of stories, and sends each
 * tap or deep link into a camera-or-gallery picker. Each picker call carries two request codes:
 * the camera code and the gallery code. Whichever code comes back in selectedRequestCode picks the
 * editor that onImagePicked opens. Most editors return under code 300, and onActivityResult
 * forwards their saved image to the collage screen. Alongside this, purchase updates from onResume
 * keep the footer's premium slot current, and an in-app update manager can offer a restart once a
 * download finishes. The last deep link is kept across instance-state saves so the chosen effect
 * survives recreation.
 */
package com.elvalia.funart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.crash.report.CrashReporter;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvalia.adlib.AdAppOpen;
import com.elvalia.adlib.AdInterstitial;
import com.elvalia.adlib.ExitAdProvider;
import com.elvalia.billinglib.PurchaseResult;
import com.elvalia.billinguilib.events.SubscriptionLaunchType;
import com.elvalia.billinguilib.fragment.OnBoardingStrategy;
import com.elvalia.billinguilib.fragment.SubscriptionConfig;
import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.collagelib.CollageActivity;
import com.elvalia.deeplinklib.DeepLinks;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.dialogslib.continueediting.EditAction;
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog;
import com.elvalia.double_exposure.ExposureActivity;
import com.elvalia.homepagelib.ButtonBackground;
import com.elvalia.homepagelib.ButtonType;
import com.elvalia.homepagelib.HomePageView;
import com.elvalia.homepagelib.Mode;
import com.elvalia.homepagelib.stories.detail.StoryData;
import com.elvalia.homepagelib.stories.detail.StoryItem;
import com.elvalia.imagedriplib.DripSegmentationTabConfig;
import com.elvalia.imagedriplib.ImageDripActivity;
import com.elvalia.imagesketchlib.ImageSketchActivity;
import com.elvalia.imagespiralactivity.ImageSpiralActivity;
import com.elvalia.magiclib.ui.magic.MagicImageActivity;
import com.elvalia.photoactivity.PhotoActivity;
import com.elvalia.portraitlib.ImagePortraitActivity;
import com.elvalia.portraitlib.PortraitSegmentationTabConfig;
import com.elvalia.portraitlib.PortraitSegmentationType;
import com.elvalia.segmentationuilib.SegmentationTabConfig;
import com.elvalia.updatelib.InAppUpdateManager;

import com.photo.bitmap.BitmapSizeUtils;
import com.photo.dialogs.picker.PickerOptionsListener;
import com.photo.home.ButtonConfig;
import com.photo.home.HomePageConfig;
import com.photo.home.config.FooterConfig;
import com.photo.home.config.buttons.ButtonConfigBuilder;
import com.photo.links.parser.DeepLinkParser;
import com.photo.premium.FunArtPremium;
import com.photo.purchase.PurchaseClient;
import com.photo.update.UpdateInstallState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import java.util.ArrayList;

/**
 * Also acts as the in-app update listener, so update errors and install-state changes arrive in
 * onUpdateError and onInstallStateChanged.
 */
public class SelectImageActivity extends PhotoActivity implements InAppUpdateManager.UpdateListener {

    /**
     * Progress overlay: shown when image loading starts and around onActivityResult, hidden on
     * resume, after routing a picked image, and on back press; every use checks it for null.
     */
    public View loadingLayout;
    /**
     * Owns the purchase subscription for the life of the activity; onDestroy disposes everything
     * it holds.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latest purchase subscription, kept so the next onResume can remove it from disposables
     * before adding its replacement.
     */
    public Disposable purchaseDisposable;
    /**
     * Last deep link chosen by a button or by handleDeepLink; onImagePicked forwards it to the
     * drip or spiral editor when its type matches, and the instance-state methods save and restore
     * it under the key "deepLinkResult".
     */
    public DeepLinkResult deepLinkResult;
    public HomePageView homePageView;
    /**
     * Only assigned on API 21 and above inside onCreate; restartApp dereferences it, which is
     * reached only from the snackbar raised by this manager's own callback.
     */
    public InAppUpdateManager updateManager;
    /**
     * Kept so updatePremiumState can rebuild HomePageConfig with the same buttons and only a new
     * footer.
     */
    public ButtonConfig buttonConfig;

    static {
        // Allow vector drawables to be loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        // Update checking is best effort: any exception from creating the manager or checking is
        // swallowed so the home screen still builds; the listener is set before checkForUpdate so
        // no callback is missed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                updateManager = new InAppUpdateManager(this, 1071, "icecream", 10103);
                updateManager.setUpdateListener(this);
                updateManager.checkForUpdate();
            }
        } catch (Exception e) {
            // ignored.
        }

        // Restores the deep link here as well as in onRestoreInstanceState, so it is already set
        // before the listeners below can fire.
        if (savedInstanceState != null) {
            deepLinkResult = savedInstanceState.getParcelable("deepLinkResult");
        }
        homePageView = findViewById(R.id.homePageView);
        homePageView.setStoryData(createStories());

        // Five groups of icon, label and background for the main buttons (magic, spiral, drip,
        // sketch, portrait); handleButtonType logs the same five names for BUTTON_SIDE_MAIN and
        // BUTTON_ONE to BUTTON_FOUR.
        buttonConfig = new ButtonConfigBuilder(
                R.drawable.ic_magic_black_24dp,
                R.string.magic,
                ButtonBackground.PING,
                R.drawable.ic_spiral,
                R.string.spiral_title,
                ButtonBackground.BLUE,
                R.drawable.ic_drip,
                R.string.drip,
                ButtonBackground.GREEN,
                R.drawable.ic_sketch,
                R.string.sketch,
                ButtonBackground.ORANGE,
                R.drawable.brush_icon,
                R.string.portrait,
                ButtonBackground.PURPLE,
                false
        );

        // The footer first reflects the stored premium flag; the purchase stream subscribed in
        // onResume may later replace it through updatePremiumState.
        FooterConfig footerConfig = createFooterConfig(FunArtPremium.isPremium(this));

        homePageView.setConfig(new HomePageConfig(buttonConfig, footerConfig, Mode.DARK));
        // The listeners are Kotlin function types, so each lambda must return Unit.INSTANCE.
        homePageView.setDeepLinkListener(deepLinkResult -> {
            handleDeepLink(deepLinkResult);
            return Unit.INSTANCE;
        });
        // Button taps and story taps both set AdAppOpen's skip-next-ad flag first; onImagePicked
        // later checks AdAppOpen.isAdShowing before calling super.
        homePageView.setOnButtonClickedListener(buttonType -> {
            AdAppOpen.setSkipNextAd(true);
            handleButtonType(buttonType);
            return Unit.INSTANCE;
        });
        homePageView.setOnStoryClickedListener(() -> {
            AdAppOpen.setSkipNextAd(true);
            return Unit.INSTANCE;
        });
        loadingLayout = findViewById(R.id.layoutLoading);
    }

    /**
     * Tells PhotoActivity which container view holds the gallery fragment; onBackPressed closes
     * that gallery when isGalleryVisible reports it open.
     */
    @Override
    public int getGalleryContainerId() {
        return R.id.picsapp_gallery_fragment_container;
    }

    /**
     * Builds four footer slots: camera, collage, a premium-dependent slot and background; only the
     * third changes, e.g. isPremium false gives the crown icon with R.string.pro, true gives the
     * exposure icon with R.string.double_exposure, matching the branch in handleButtonType for
     * BOTTOM_BUTTON_THREE.
     */
    public final FooterConfig createFooterConfig(boolean isPremium) {
        return new FooterConfig(
                R.drawable.ic_camera_24px,
                R.string.save_image_lib_camera,
                R.drawable.ic_collage_24px,
                R.string.save_image_lib_collage,
                isPremium ? R.drawable.ic_exposure_24px : R.drawable.ic_crown_premium_yellow,
                isPremium ? R.string.double_exposure : R.string.pro,
                R.drawable.ic_background_white_24dp,
                R.string.collage_lib_footer_button_background,
                true
        );
    }

    /**
     * Each case logs the tapped feature to analytics, then either opens a screen directly or shows
     * the picker with a camera code and a gallery code that onImagePicked matches later.
     */
    public final void handleButtonType(ButtonType buttonType) {
        switch (buttonType) {
            case BUTTON_SIDE_MAIN:
                logSelectContent("magic");
                // Magic, sketch and portrait leave deepLinkResult unchanged because their editor
                // branches in onImagePicked do not read it.
                showPickerDialog(67, 126);
                break;
            case BUTTON_ONE:
                logSelectContent("spiral");
                // Spiral and drip store a parsed default link before the picker, so onImagePicked
                // finds a DripDeepLinkData or SegmentationDeepLinkData of the matching type
                // already in deepLinkResult.
                deepLinkResult = DeepLinkParser.getInstance().parse(DeepLinks.SPIRAL.getDeepLink());
                showPickerDialog(62, 123);
                break;
            case BUTTON_TWO:
                logSelectContent("drip");
                deepLinkResult = DeepLinkParser.getInstance().parse(DeepLinks.DRIP.getDeepLink());
                showPickerDialog(61, 122);
                break;
            case BUTTON_THREE:
                logSelectContent("sketch");
                showPickerDialog(64, 121);
                break;
            case BUTTON_FOUR:
                logSelectContent("portrait");
                showPickerDialog(65, 124);
                break;

            case BOTTOM_BUTTON_ONE:
                logSelectContent("camera");
                openCamera(51);
                break;

            case BOTTOM_BUTTON_TWO:
                logSelectContent("collage");
                openCollage(false, false, false);
                break;
            case BOTTOM_BUTTON_THREE:
                // The third footer slot doubles as the upgrade entry: non-premium users get the
                // subscription screen, premium users get the double-exposure picker (63 / 118).
                if (!FunArtPremium.isPremium(this)) {
                    showSubscription(SubscriptionLaunchType.createDefault());
                } else {
                    logSelectContent("double_exposure");
                    showPickerDialog(63, 118);
                }
                break;

            case BOTTOM_BUTTON_FOUR:
                logSelectContent("background");
                // Background reuses the spiral codes 62 / 123; the spiral branch of onImagePicked
                // forwards this parsed link only if it is a SegmentationDeepLinkData, and
                // otherwise falls back to the spiral default.
                deepLinkResult = DeepLinkParser.getInstance().parse(DeepLinks.BACKGROUND.getDeepLink());
                showPickerDialog(62, 123);
                break;
        }
    }

    /**
     * Action of the restart snackbar; asks the update manager to finish installing the downloaded
     * update.
     */
    private void restartApp(View v) {
        updateManager.completeUpdate();
    }

    @Override
    public void onPhotoEvent() {
        super.onPhotoEvent();
    }

    /**
     * Shows the overlay while the base class loads the picked image; onImagePicked hides it again
     * once it has routed the image.
     */
    @Override
    public void onImageLoadingStarted() {
        super.onImageLoadingStarted();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disposes before super so the purchase callback can no longer call updatePremiumState on a
     * destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Reads the same key that onSaveInstanceState writes; getParcelable yields null if nothing was
     * saved.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        deepLinkResult = savedInstanceState.getParcelable("deepLinkResult");
    }

    /**
     * Hides any overlay left visible from a previous launch, then starts the purchase client and
     * subscribes afresh to purchase updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        ExitAdProvider.loadAd(this);
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
        }

        // Purchase setup failures are swallowed, so the footer keeps the premium state set in
        // onCreate.
        try {
            PurchaseClient purchaseClient = PurchaseClient.Companion.getInstance(this);
            purchaseClient.start();
            // Each resume replaces the previous purchase subscription. It is held in disposables,
            // which onDestroy releases.
            if (purchaseDisposable != null) {
                disposables.remove(purchaseDisposable);
            }
            // The purchase stream is observed on the io scheduler, and its results are delivered
            // on the main thread because updatePremiumState rebuilds views.
            purchaseDisposable = purchaseClient.observePurchase("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::updatePremiumState);
            disposables.add(purchaseDisposable);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Stores the flag first so later FunArtPremium.isPremium checks (footer slot, interstitial
     * gate) agree with the rebuilt footer.
     */
    public final void updatePremiumState(Boolean isPremium) {
        FunArtPremium.setPremium(this, isPremium);
        FooterConfig footerConfig = createFooterConfig(isPremium);
        homePageView.setConfig(new HomePageConfig(buttonConfig, footerConfig, Mode.DARK));
    }

    /**
     * Places the subscription fragment in R.id.subscription_container without onboarding; both
     * callbacks rely on onBackPressed popping it off the fragment back stack.
     */
    public final void showSubscription(SubscriptionLaunchType launchType) {
        SubscriptionFragment.Companion.show(getSupportFragmentManager(), R.id.subscription_container, new SubscriptionConfig(
                launchType,
                OnBoardingStrategy.DONT_ONBOARD,
                null
        ), this::onPurchaseResult, this::onSubscriptionClosed);
    }

    /**
     * Only PURCHASED unlocks premium and closes the screen; any other result leaves the
     * subscription fragment open.
     */
    private Unit onPurchaseResult(PurchaseResult purchaseResult) {
        if (purchaseResult.equals(PurchaseResult.PURCHASED)) {
            updatePremiumState(true);
            onBackPressed();
        }
        return Unit.INSTANCE;
    }

    /**
     * Closing goes through onBackPressed, whose non-empty back-stack branch pops the subscription
     * fragment.
     */
    private Unit onSubscriptionClosed() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    /**
     * Writes deepLinkResult before super so it is part of the state restored in onCreate and
     * onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("deepLinkResult", deepLinkResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * Camera gets the action code and gallery gets the result code; onImagePicked accepts either
     * number for the same editor, e.g. drip routes on 61 from the camera or 122 from the gallery.
     */
    public final void showPickerDialog(final int action, final int resultCode) {
        PickerOptionsDialog pickerOptionsDialog = PickerOptionsDialog.newInstance();
        pickerOptionsDialog.setOptionsListener(new PickerOptionsListener() {
            @Override
            public void onCameraClicked() {
                openCamera(action);
            }

            @Override
            public void onGalleryClicked() {
                openGallery(resultCode);
            }
        });
        pickerOptionsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends a Firebase select_content event with content_type "select_menu" and the feature name
     * as item_id; any exception is swallowed so analytics can never block the tap.
     */
    public void logSelectContent(String itemId) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("content_type", "select_menu");
            bundle.putString("item_id", itemId);
            firebaseAnalytics.logEvent("select_content", bundle);
        } catch (Exception e) {
            // DO NOTHING.
        }
    }

    /**
     * Reports the error to the crash reporter and to logcat with the numeric code; no retry is
     * attempted.
     */
    @Override
    public void onUpdateError(int code, Throwable error) {
        CrashReporter.logException(error);
        Log.e("InAppUpdateManager", "error " + code);
        error.printStackTrace();
    }


    /**
     * Only the downloaded state is acted on; every other install state is ignored.
     */
    @Override
    public void onInstallStateChanged(UpdateInstallState state) {
        if (state.isDownloaded()) {
            // Logs a synthetic Throwable named "downloaded" so the crash reporter records that a
            // download finished.
            CrashReporter.logException(new Throwable("downloaded"));
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.

            Snackbar snackbar = Snackbar.make(
                    getWindow().getDecorView().findViewById(android.R.id.content),
                    "An update has just been downloaded.",
                    Snackbar.LENGTH_INDEFINITE);
            // The snackbar is indefinite, so it stays until the user taps RESTART, which calls
            // restartApp.
            snackbar.setAction("RESTART", this::restartApp);
            snackbar.show();
        }
    }

    /**
     * Maps each deep-link type to the same picker codes as the matching button; only drip and
     * segmentation links are stored, because only those editor branches read deepLinkResult.
     */
    @Override
    public void handleDeepLink(DeepLinkResult link) {
        if (link instanceof DeepLinkResult.DripDeepLinkData) {
            deepLinkResult = link;
            showPickerDialog(61, 122);
        } else if (link instanceof DeepLinkResult.SegmentationDeepLinkData) {
            deepLinkResult = link;
            showPickerDialog(62, 123);
        } else if (link instanceof DeepLinkResult.CollageDeepLinkData) {
            openCollage(false, false, false);
        } else if (link instanceof DeepLinkResult.PortraitDeepLinkData) {
            showPickerDialog(65, 124);
        } else if (link instanceof DeepLinkResult.StickerDeepLinkData) {
            // Sticker, filter and any other link type share codes 55 / 119, and onImagePicked has
            // no branch for them, so such picks only reach super.onImagePicked and the overlay
            // hide.
            showPickerDialog(55, 119);
        } else if (link instanceof DeepLinkResult.MagicDeepLinkData) {
            showPickerDialog(67, 126);
        } else if (link instanceof DeepLinkResult.SketchDeepLinkData) {
            showPickerDialog(64, 121);
        } else if (link instanceof DeepLinkResult.FilterDeepLinkData) {
            showPickerDialog(55, 119);
        } else {
            showPickerDialog(55, 119);
        }
    }

    /**
     * Routes the picked image at SelectedImage.path to an editor chosen by selectedRequestCode;
     * super.onImagePicked is skipped while an app-open ad is on screen.
     */
    @Override
    public void onImagePicked() {
        if (!AdAppOpen.isAdShowing()) {
            super.onImagePicked();
        }
        // One size cap, computed once, goes to every editor below.
        int maxSize = BitmapSizeUtils.calculateMaxSize(context, 1, 1500.0f, false, BitmapSizeUtils.DEFAULT_PARAMS);
        // Portrait, magic, drip and spiral all get the same five edit actions and return under
        // code 300; onActivityResult reads the chosen action back as an ordinal.
        if (selectedRequestCode == 124 || selectedRequestCode == 65) {
            ArrayList<EditAction> editActions = new ArrayList<>();
            editActions.add(EditAction.SHAPE);
            editActions.add(EditAction.SCRAPBOOK);
            editActions.add(EditAction.STICKER);
            editActions.add(EditAction.FX);
            editActions.add(EditAction.TEXT);

            Intent intent = ImagePortraitActivity.Companion.newIntent(
                    context,
                    SelectedImage.path,
                    maxSize,
                    true,
                    editActions,
                    PortraitSegmentationType.PORTRAIT_OVERLAY,
                    PortraitSegmentationTabConfig.Companion.createDefault()
            );
            startActivityForResult(intent, 300);
        } else if (selectedRequestCode == 126 || selectedRequestCode == 67) {
            ArrayList<EditAction> editActions = new ArrayList<>();
            editActions.add(EditAction.SHAPE);
            editActions.add(EditAction.SCRAPBOOK);
            editActions.add(EditAction.STICKER);
            editActions.add(EditAction.FX);
            editActions.add(EditAction.TEXT);

            Intent intent = MagicImageActivity.Companion.newIntent(context, SelectedImage.path, maxSize, editActions, false);
            startActivityForResult(intent, 300);
        } else if (selectedRequestCode == 121 || selectedRequestCode == 64) {
            Intent intent = ImageSketchActivity.IntentFactory.createIntent(context, SelectedImage.path, maxSize);
            startActivityForResult(intent, 45);
        } else if (selectedRequestCode == 122 || selectedRequestCode == 61) {
            ArrayList<EditAction> editActions = new ArrayList<>();
            editActions.add(EditAction.SHAPE);
            editActions.add(EditAction.SCRAPBOOK);
            editActions.add(EditAction.STICKER);
            editActions.add(EditAction.FX);
            editActions.add(EditAction.TEXT);

            // Starts from the default drip link and swaps in the stored one only when it is a
            // DripDeepLinkData, so the cast below always sees a drip link unless the parser's
            // default is of another type.
            DeepLinkResult dripDeepLinkData = DeepLinkParser.getInstance().parse(DeepLinks.DRIP.getDeepLink());
            if (deepLinkResult instanceof DeepLinkResult.DripDeepLinkData) {
                dripDeepLinkData = deepLinkResult;
            }

            Intent intent = ImageDripActivity.Companion.newIntent(
                    context,
                    SelectedImage.path,
                    maxSize,
                    true,
                    editActions,
                    (DeepLinkResult.DripDeepLinkData) dripDeepLinkData,
                    DripSegmentationTabConfig.Companion.createDefault()
            );
            startActivityForResult(intent, 300);
        } else if (selectedRequestCode == 123 || selectedRequestCode == 62) {
            ArrayList<EditAction> editActions = new ArrayList<>();
            editActions.add(EditAction.SHAPE);
            editActions.add(EditAction.SCRAPBOOK);
            editActions.add(EditAction.STICKER);
            editActions.add(EditAction.FX);
            editActions.add(EditAction.TEXT);

            // Same pattern as drip: the SPIRAL default is replaced by the stored link only when
            // that is a SegmentationDeepLinkData.
            DeepLinkResult segmentationDeepLinkData = DeepLinkParser.getInstance().parse(DeepLinks.SPIRAL.getDeepLink());
            if (deepLinkResult instanceof DeepLinkResult.SegmentationDeepLinkData) {
                segmentationDeepLinkData = deepLinkResult;
            }

            Intent intent = ImageSpiralActivity.Companion.newIntent(
                    getApplicationContext(),
                    SelectedImage.path,
                    maxSize,
                    true,
                    editActions,
                    (DeepLinkResult.SegmentationDeepLinkData) segmentationDeepLinkData,
                    SegmentationTabConfig.Companion.createDefault()
            );
            startActivityForResult(intent, 300);
        } else if (selectedRequestCode == 118 || selectedRequestCode == 63) {
            Intent intent = new Intent(getApplicationContext(), ExposureActivity.class);
            intent.putExtra("selectedImagePath", SelectedImage.path);
            intent.putExtra("isSession", false);
            intent.putExtra("MAX_SIZE", maxSize);
            startActivityForResult(intent, 45);
        }
        // Runs after every branch, including codes no branch matches.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay while super and any collage launch run, then hides it at the end on every
     * path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay is visible for the whole handler and hidden again at its end.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Editor screens report back here; the saved image continues in the collage screen.
        if (requestCode == 300) {
            // interstitial ad for users that are with ads.
            if (!FunArtPremium.isPremium(context)) {
                // The interstitial runs for every code-300 return of a non-premium user, even when
                // the editor was cancelled.
                AdInterstitial.showAd(activity);
            }
            if (resultCode == RESULT_OK) {
                // The editor reports its chosen action as an ordinal, with -1 meaning none; e.g. 3
                // maps to EditAction.values()[3].
                int intExtra = data.getIntExtra("editAction", -1);
                EditAction editAction = null;
                if (intExtra != -1) {
                    editAction = EditAction.values()[intExtra];
                }
                String savePath = data.getStringExtra("savePath");
                // Scrapbook mode is flagged separately; selectedMode is added only when an action
                // was reported.
                boolean isScrapBook = editAction == EditAction.SCRAPBOOK;
                Intent intent = new Intent(getApplicationContext(), CollageActivity.class);
                intent.putExtra("selected_image_path", savePath);
                if (editAction != null) {
                    intent.putExtra("selectedMode", editAction.ordinal());
                }
                intent.putExtra("is_scrap_book", isScrapBook);
                // Collage is started under 45, not 300, so its own result does not re-enter this
                // forwarding branch and show another interstitial.
                startActivityForResult(intent, 45);
            }
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * super.onBackPressed is never called, so the default finish does not run from here.
     */
    @Override
    public void onBackPressed() {
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        // With no fragments stacked, back first closes an open gallery and otherwise goes to the
        // home page; with fragments stacked, such as the subscription screen, it pops the top one.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (!isGalleryVisible()) {
                homePageView.handleBackPressed();
            } else {
                closeGallery();
            }
        } else {
            // Pop failures, for example after state is saved, are swallowed.
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Builds eleven story groups, each a title, a list of story items and an icon; each item pairs
     * a drawable with the deep link string of its feature.
     */
    public final ArrayList<StoryData> createStories() {
        ArrayList<StoryData> storyDataList = new ArrayList<>();

        // A fresh list is made for each group so no two StoryData objects share one list object.
        ArrayList<StoryItem> storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.magic_story1, DeepLinks.MAGIC.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.magic_story2, DeepLinks.MAGIC.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.magic), storyItems, R.drawable.magic_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.portrait_story_1, DeepLinks.PORTRAIT.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.portrait_story_2, DeepLinks.PORTRAIT.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.portrait_story_3, DeepLinks.PORTRAIT.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.portrait), storyItems, R.drawable.portrait_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.spiral_story_1, DeepLinks.SPIRAL.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.spiral_story_2, DeepLinks.SPIRAL.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.spiral_title), storyItems, R.drawable.spiral_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.sticker_story_1, DeepLinks.STICKER.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.sticker_story_2, DeepLinks.STICKER.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.collage_lib_footer_button_sticker), storyItems, R.drawable.sticker_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.collage_story_1, DeepLinks.COLLAGE.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.collage_story_2, DeepLinks.COLLAGE.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.save_image_lib_collage), storyItems, R.drawable.collage_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.fx_story, DeepLinks.FILTER.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.fx2_story, DeepLinks.FILTER.getDeepLink()));
        storyDataList.add(new StoryData("Fx", storyItems, R.drawable.fx_story_icon));

        // Blur is the only group with a single item; portrait has three, and the rest have two.
        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.blur_story_1, DeepLinks.BLUR.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.collage_lib_footer_button_blur), storyItems, R.drawable.blur_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.sketch_story1, DeepLinks.SKETCH.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.sketch_story2, DeepLinks.SKETCH.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.sketch), storyItems, R.drawable.sketch_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.background_story_1, DeepLinks.BACKGROUND.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.background_story_2, DeepLinks.BACKGROUND.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.collage_lib_footer_button_background), storyItems, R.drawable.background_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.drip_story_1, DeepLinks.DRIP.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.drip_story_2, DeepLinks.DRIP.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.drip), storyItems, R.drawable.drip_story_icon));

        storyItems = new ArrayList<>();
        storyItems.add(new StoryItem(R.drawable.motion_story_1, DeepLinks.MOTION.getDeepLink()));
        storyItems.add(new StoryItem(R.drawable.motion_story_2, DeepLinks.MOTION.getDeepLink()));
        storyDataList.add(new StoryData(getString(R.string.segmentationlib_motion), storyItems, R.drawable.motion_story_icon));

        return storyDataList;
    }
}
