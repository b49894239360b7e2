/*
 * Uploads a bitmap as a JPEG to a remote sketch service and turns the SVG reply into a
 * SketchResult. Every state (Idle, Loading, Success, Error) is published on a BehaviorSubject that
 * results(), hasError(), isSuccess() and getErrorMessage() read. download builds the request on
 * the io scheduler, sends it with OkHttp's asynchronous enqueue, and delivers results on the main
 * thread, where they are pushed into the subject. While the subject holds Loading, a new download
 * completes at once without a request, and disposing a running download cancels its call and
 * resets Loading to Idle.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.imagesketchlib.R
import app.result.SketchResult
import app.sketch.util.FlowExtensionsKt.completeSafely
import app.sketch.util.FlowExtensionsKt.emitSafely
import com.caverock.androidsvg.SVG
import com.elvalia.securitylib.SecurityLib
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class SketchDownloader(private val context: Context) {
    /**
     * Holds the latest result; init seeds it with Idle, so readers always find a value.
     */
    private val resultSubject = BehaviorSubject.create<SketchResult>()
    /**
     * Built on first use with 60-second connect, read and write timeouts, then handed to
     * SecurityLib to adjust the builder before it is built.
     */
    private val sketchHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        SecurityLib.configureClient(context, builder)
        builder.build()
    }
    /**
     * Most recent call only; each download overwrites it, so cancel() reaches just the latest
     * request.
     */
    private var call: Call? = null

    init {
        resultSubject.onNext(SketchResult.Idle.instance)
    }

    /**
     * Each request gets a fresh random UUID token header, the app's package and version names, and
     * a multipart body holding the JPEG.
     */
    private fun buildRequest(bitmap: Bitmap): Request {
        val requestBuilder = Request.Builder()
            .url(buildUrl())
            .addHeader("X-Sketch-Token", UUID.randomUUID().toString())
            .addHeader("X-app-name", appPackageName())
            .addHeader("X-app-version", appVersionName())
            .post(buildMultipartBody(bitmap))
        return requestBuilder.build()
    }

    private fun buildMultipartBody(bitmap: Bitmap): MultipartBody {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBuilder.addFormDataPart(
            "image", "someValue.jpg", RequestBody.create(
                MediaType.parse("image/jpg"),
                toJpegBytes(bitmap)
            )
        )
        return multipartBuilder.build()
    }

    /**
     * Appends two path segments to the service base address: the word sketch, then a token from
     * SecurityLib.
     */
    private fun buildUrl(): HttpUrl {
        return serviceUrl().newBuilder()
            .addPathSegment("sketch")
            .addPathSegment(generateToken())
            .build()
    }

    /**
     * Encodes at quality 90 unless told otherwise, holding the whole image in memory as one byte
     * array.
     */
    private fun toJpegBytes(bitmap: Bitmap, quality: Int = 90): ByteArray {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        return outputStream.toByteArray()
    }

    fun download(bitmap: Bitmap): Disposable {
        return Observable.create<SketchResult> { emitter ->
            // A download is already running
            if (resultSubject.value is SketchResult.Loading) {
                completeSafely(emitter)
                return@create
            }
            // This Loading passes through subscribe into resultSubject, which is what makes later
            // download calls see one in progress.
            emitSafely(emitter, SketchResult.Loading.instance)

            val request = buildRequest(bitmap)
            call = sketchHttpClient.newCall(request)
            // Disposing the download cancels its own call.
            emitter.setCancellable(call!!::cancel)
            call!!.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    emitSafely(emitter, SketchResult.Error(e))
                    completeSafely(emitter)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Status 213 is reported as a failed sketch
                    if (response.code() == 213) {
                        emitSafely(emitter, SketchResult.Error(Exception("")))
                        response.close()
                        completeSafely(emitter)
                        return
                    }

                    try {
                        // Reading, parsing, sizing and the header lookup all sit in the try, so
                        // any failure becomes an Error result and the response is still closed.
                        val inputStream = response.body()?.byteStream()
                        val svg = SVG.getFromInputStream(inputStream)
                        // The SVG document is sized to the uploaded bitmap's pixel width and
                        // height.
                        svg.documentWidth = bitmap.width.toFloat()
                        svg.documentHeight = bitmap.height.toFloat()
                        // A missing or non-numeric X-Scale header gives 1; for example "2.5" gives
                        // 2.5f and "abc" gives 1f.
                        val scale = response.header("X-Scale")?.toFloatOrNull() ?: 1F
                        emitSafely(emitter, SketchResult.Success(svg, scale))
                    } catch (e: Exception) {
                        emitSafely(emitter, SketchResult.Error(e))
                    } finally {
                        response.close()
                    }
                    completeSafely(emitter)
                }
            })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // A download disposed before its result arrives leaves no Loading behind to block the
            // next one.
            .doOnDispose { if (resultSubject.value is SketchResult.Loading) resultSubject.onNext(SketchResult.Idle.instance) }
            .subscribe({
                resultSubject.onNext(it)
            }, {
                // Errors raised inside the stream are stored as Error too, so hasError() and
                // getErrorMessage() see them.
                resultSubject.onNext(SketchResult.Error(it))
            })
    }

    /**
     * Cancels only the latest call, and only if it is not already cancelled; resultSubject is left
     * unchanged here.
     */
    fun cancel() {
        if (call != null && !call!!.isCanceled()) call?.cancel()
    }

    /**
     * Valid only while the latest result is an Error, as hasError() checks, since the cast fails
     * otherwise. An unknown host maps to the no-network string and every other error to the other
     * string.
     */
    fun getErrorMessage(): String {
        val error = resultSubject.value as SketchResult.Error
        return if (error.throwable is UnknownHostException) {
            context.applicationContext.resources.getString(R.string.pip_lib_no_network)
        } else {
            context.applicationContext.resources.getString(R.string.sketch_datetime_adjust)
        }
    }

    fun results(): Observable<SketchResult> = resultSubject

    companion object {
        /**
         * The sketch service's base address: the sketch.server setting.
         */
        @JvmStatic
        fun serviceUrl(): HttpUrl = HttpUrl.get(System.getProperty("sketch.server", "https://sketch.service.example"))
    }

    fun hasError() = resultSubject.value is SketchResult.Error

    fun isSuccess() = resultSubject.value is SketchResult.Success

    /**
     * Falls back to a fixed placeholder name if the application context cannot supply its package
     * name.
     */
    private fun appPackageName() = try {
        context.applicationContext.packageName
    } catch (e: Exception) {
        "com.example.unknown"
    }

    private fun generateToken() = SecurityLib.generateToken(context)

    /**
     * Any lookup failure, including an unknown package, yields the text "unknown".
     */
    private fun appVersionName() = try {
        context.applicationContext.packageManager.getPackageInfo(appPackageName(), 0).versionName
    } catch (e: Exception) {
        "unknown"
    }
}
