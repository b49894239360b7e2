/*
 * Loads an image from the path and size limit in the launch intent and hosts a sketch-editing
 * fragment on it. When the fragment reports a saved bitmap, the file is copied under external
 * storage on an I/O thread, then on the main thread a media scan is requested and the share screen
 * is opened. Returning from that screen shows an interstitial unless ads are removed. A purchase
 * made from the subscription screen removes the exit ad and turns interstitials off in the shared
 * ads config.
 */
package com.elvalia.imagesketchlib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsUtils
import app.scan.MediaScanner
import app.common.util.BitmapLoader
import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.ExitAdProvider
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesharelib.ShareFragmentConfig
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class ImageSketchActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Exit overlay, bound in onCreate and looked up again in onBackPressed if it is still null.
     */
    private var exitAdLayout: View? = null

    /**
     * Holds only the latest copy subscription, so onDestroy can stop it from opening the share
     * screen after the activity is gone.
     */
    private var saveDisposable: Disposable? = null

    private lateinit var sketchEditFragment: SketchEditFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 44 is the request code saveAndShare uses to start ImageShareActivity, so this runs when
        // the user comes back from sharing.
        if (requestCode == 44) {
            if (!AdsUtils.isAdsRemoved(this)) {
                AdInterstitial.showInterstitial(this)
            }
        }
    }

    /**
     * Back never finishes the activity directly: one press shows the overlay on top, the next
     * hides it, and only the overlay's OK button calls finish. The fragment's back listener also
     * routes here.
     */
    override fun onBackPressed() {

        if (exitAdLayout == null) {
            exitAdLayout = findViewById(R.id.layout_admob_native_exit)
        }

        exitAdLayout?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                it.bringToFront()
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.exit_screen_cancel) {
            exitAdLayout?.visibility = View.INVISIBLE
        } else if (v.id == R.id.exit_screen_ok) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_sketch)

        bindExitViews()

        // This one object is kept so the purchase callback can flip showInterstitial on it later.
        val sketchInterstitialAdsConfig = SketchInterstitialAdsConfig(
            true,
            60,
            AdInterstitial.sharedState,
            -1
        )
        sketchEditFragment = SketchEditFragment.newInstance(
            SketchAdsConfig(
                true,
                sketchInterstitialAdsConfig
            )
        )

        // Missing extras fall back to a limit of 1500 and an empty path.
        val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 1500) ?: 1500
        val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""
        val originalBitmap =
            BitmapLoader.loadOriented(filePath, maxSize)

        // The bitmap and listeners are set before the fragment is added below.
        sketchEditFragment.setBitmap(originalBitmap)
        sketchEditFragment.setResultListener {
            // bitmapSavedPath is asserted non-null, so a result without a path throws here.
            saveAndShare(this, it.bitmapSavedPath!!)
        }
        sketchEditFragment.setBackListener {
            onBackPressed()
        }

        sketchEditFragment.setCloseListener {
            val subscriptionConfig = SubscriptionConfig(
                SubscriptionLaunchType("SKETCH"),
                OnBoardingStrategy.DONT_ONBOARD,
                null
            )

            SubscriptionFragment.show(
                supportFragmentManager,
                R.id.pro_container,
                subscriptionConfig,
                {
                    // Only PURCHASED changes anything; every other result is ignored.
                    when (it) {
                        PurchaseResult.PURCHASED -> {
                            ExitAdProvider.removeExitAd(this)
                            sketchInterstitialAdsConfig.showInterstitial = false
                            // A new SketchAdsConfig with false is passed so the fragment receives
                            // the change, rather than only seeing the mutated interstitial config.
                            sketchEditFragment.setAdsConfig(
                                SketchAdsConfig(
                                    false,
                                    sketchInterstitialAdsConfig
                                )
                            )
                        }
                        else -> {
                        }
                    }
                },
                {}
            )
        }

        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.containerSketchController,
                sketchEditFragment
            )
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Disposing drops the pending success callback, so no MediaScanner or share intent runs
        // after destruction.
        if (saveDisposable != null && !saveDisposable!!.isDisposed) {
            saveDisposable?.dispose()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The exit ad is requested again on every resume.
        ExitAdProvider.loadExitAd(this)
    }

    private fun createCopyCompletable(
        src: File,
        dst: File
    ): Completable {
        // FileCopyOnSubscribe takes the destination first, then the source.
        return Completable.create(
            FileCopyOnSubscribe(
                dst,
                src
            )
        )
    }

    private fun bindExitViews() {
        exitAdLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }

    private fun saveAndShare(activity: Activity, bitmapPath: String) {

        // The result is the storage root, then the directory string resource, then the source's
        // file name, joined with no separator added here. For example, "/x/y/sketch.png"
        // contributes "sketch.png".
        val dstSdcardPath =
            Environment.getExternalStorageDirectory()
                .absolutePath + activity.getString(R.string.directory) + bitmapPath.substringAfterLast(
                File.separator
            )
        val srcFile = File(bitmapPath)
        val dstFile = File(dstSdcardPath)

        saveDisposable = createCopyCompletable(
            srcFile,
            dstFile
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread because of observeOn, after the copy has finished.
                MediaScanner(applicationContext, dstFile)
                val fileShareOption =
                    ShareFragmentConfig(
                        null,
                        true
                    )
                activity.startActivityForResult(
                    ImageShareActivity.newIntent(
                        activity,
                        dstFile.absolutePath,
                        fileShareOption
                    ),
                    44
                )
            }, ErrorIgnoringConsumer.IGNORE)
    }

    private class FileCopyOnSubscribe(
        private val dst: File,
        private val src: File
    ) :
        CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            val folder = dst.parentFile
            // Parent folders must exist before FileOutputStream can open the destination.
            if (folder != null && !folder.exists()) {
                folder.mkdirs()
            }
            if (!dst.exists()) {
                dst.createNewFile()
            }

            var inStream: FileChannel? = null
            var outStream: FileChannel? = null

            try {
                inStream = FileInputStream(src).channel
                outStream = FileOutputStream(dst).channel
                // The whole source is copied in one transferFrom call, starting at position 0 and
                // covering inStream.size() bytes.
                outStream.transferFrom(
                    inStream,
                    0,
                    inStream.size()
                )
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                // Both channels are closed whether or not the copy threw.
                inStream?.close()
                outStream?.close()
                // Completion is signalled on every path, also after an error
                emitter.onComplete()
            }
        }
    }

    /**
     * Passed as the error handler to subscribe, so a copy failure causes no further action here.
     */
    private class ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {

        }

        companion object {
            /**
             * The consumer keeps no state, so one shared instance serves every save.
             */
            val IGNORE =
                ErrorIgnoringConsumer()
        }
    }

    companion object IntentFactory {
        /**
         * Writes the two extras that onCreate reads back under the same keys.
         */
        fun createIntent(context: Context, filePath: String, maxSize: Int): Intent {
            val intent = Intent(context, ImageSketchActivity::class.java)
            intent.putExtra("KEY_BUNDLE_FILE_PATH", filePath)
            intent.putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
            return intent
        }
    }
}
