/*
 * Displays an image fitted inside the view, with a rendered SVG sketch and its effects layered on
 * top, and lets the user erase or restore parts of the sketch by touch. applyState stores the
 * state, rebuilds the translation matrices and paints, and pushes the state into a subject. That
 * subject is sampled every 100 ms on a computation thread, which renders the sketch into an
 * image-sized bitmap, copies it and posts a redraw. onDraw clips to the on-screen image area and
 * stacks the layers. Touch strokes are kept in view coordinates and, on release, mapped through
 * inverted matrices into an image-sized alpha mask that erases the sketch. setImageBitmap must be
 * called before layout, because onSizeChanged uses the image to fit the view and size the mask.
 */
package com.elvalia.imagesketchlib.sketchview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.elvalia.imagesketchlib.SketchMode

import app.sketch.Resource
import app.sketch.model.SketchColorItemViewState
import com.elvalia.imagesketchlib.R
import app.progress.ProgressViewState
import app.result.SketchResult
import app.common.util.BitmapRecycler
import app.sketch.view.SketchViewSingleBackgroundData
import app.sketch.view.SketchViewState

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class SketchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    /**
     * Measured size from onSizeChanged. It stays 0 until then, which makes every progress
     * translation 0 and makes createMaskBitmap skip.
     */
    private var viewHeight = 0f
    private var viewWidth = 0f

    var lastSketchViewState: SketchViewState? = null
        private set

    /**
     * Letterbox margins computed in fitImageToView. resultBitmap shifts by their negatives so the
     * image's top-left corner lands at 0,0.
     */
    private var offsetY = 0f
    private var offsetX = 0f

    private var isDoubleMode: Boolean = false

    private var isSingleBackground: Boolean = false

    /**
     * applyState returns early while this is null or recycled. Its width and height set the size
     * of the render and mask bitmaps.
     */
    private var imageBitmap: Bitmap? = null

    /**
     * Snapshot of renderBitmap taken after each background render, so onDraw reads a finished copy
     * rather than the bitmap the computation thread is drawing into.
     */
    private var renderedCopy: Bitmap? = null

    /**
     * Target of renderCanvas, in image pixel space. It is created lazily in applyState.
     */
    private var renderBitmap: Bitmap? = null

    /**
     * Alpha-only mask at image resolution. Its opaque pixels remove sketch pixels when it is drawn
     * with eraserPaint.
     */
    private var alphaMask: Bitmap? = null
    private var maskCanvas: Canvas? = null

    private var singleBackgroundBitmap: Bitmap? = null

    private var renderDisposable: Disposable? = null
    private val stateSubject = BehaviorSubject.create<SketchViewState>()

    /**
     * Maps image pixels to view coordinates with a uniform scale plus centering. Every other
     * drawing matrix is concatenated onto it.
     */
    private val baseMatrix = Matrix()

    //INFO: Fill it on onSizeChanged
    private val viewRect = RectF()
    /**
     * Bounds of the source bitmap in its own pixels. viewRect is this rectangle mapped through
     * baseMatrix.
     */
    private val imageRect = RectF()

    private val saturationMatrix = ColorMatrix()
    private val saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Its alpha comes from the opacity progress, like glitchPaint and addPaint.
     */
    private val alphaPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val transformMatrix = Matrix()
    private val glitchMatrix = Matrix()
    private val doubleMatrix = Matrix()

    private val renderCanvas = Canvas()

    private val translationMatrix = Matrix()
    private val glitchTranslation = Matrix()
    private val flipTranslation = Matrix()
    private val doubleTranslation = Matrix()

    private var singleBackgroundMatrix = Matrix()

    /**
     * Size in pixels taken from a dimension resource, shared by the mask brush and the on-screen
     * stroke preview.
     */
    private val eraseStrokeWidth = resources.getDimensionPixelSize(R.dimen.eraseStrokeSize).toFloat()
    /**
     * DST_OUT keeps the destination only where the source is transparent, so opaque mask pixels
     * cut holes in the current layer.
     */
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Draws strokes into the mask. Its xfermode is switched on ACTION_UP: null paints opaque mask
     * (hiding sketch) and CLEAR wipes mask (showing sketch again).
     */
    private val brushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        strokeWidth = eraseStrokeWidth
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Semi-transparent white preview (alpha 180 of 255) of the stroke still being drawn.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        strokeWidth = eraseStrokeWidth
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        alpha = 180
    }

    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * Current gesture in view coordinates. It grows until ACTION_UP and is then reset.
     */
    private val strokePath = Path()

    private val glitchPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * ADD blending sums the second glitch copy's colors with the first where they overlap.
     */
    private val addPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
    }

    /**
     * If either glitch color is NO_VALUE, the glitch layer is skipped and the plain sketch layer
     * is drawn instead.
     */
    private var glitchColor1 = SketchColorItemViewState.NO_VALUE
    private var glitchColor2 = SketchColorItemViewState.NO_VALUE

    private var backgroundColor = SketchColorItemViewState.NO_VALUE

    private var sketchMode: SketchMode = SketchMode.SKETCH_NONE

    private var brushType: BrushType = BrushType.CLEAR

    private var drawingEnabled: Boolean = false

    init {

        // sample emits only the latest state in each 100 ms window. For example, ten applyState
        // calls within 100 ms cause one render. Errors go to ErrorIgnorer instead of the default
        // handler.
        renderDisposable = stateSubject.sample(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe({
                // Clears the whole render bitmap so strokes from the previous sketch do not
                // remain.
                renderCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                drawSketchState(it, renderCanvas)
                renderBitmap?.let {
                    renderedCopy = it.copy(it.config, it.isMutable)
                }
                // postInvalidate is used because this runs on a computation thread, not the UI
                // thread.
                postInvalidate()
            }, ErrorIgnorer.INSTANCE)
    }

    /**
     * Sized to viewRect. Since baseMatrix maps image (0,0) to (offsetX, offsetY), the translate
     * puts the image area at the origin. For example, a 1080x1920 view showing a 1000x1000 image
     * gives a 1080x1080 result. draw runs the full view drawing, including any stroke preview.
     */
    private val resultBitmap: Bitmap
        get() {
            val resultBitmap = Bitmap.createBitmap(
                viewRect.width().toInt(),
                viewRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(resultBitmap)
            canvas.translate(-offsetX, -offsetY)
            draw(canvas)
            return resultBitmap
        }


    /**
     * drawPaint with CLEAR empties the entire mask, discarding all erasures when the mode changes.
     * brushPaint keeps CLEAR until the next ACTION_UP sets it again.
     */
    fun setSketchMode(sketchMode: SketchMode) {
        this.sketchMode = sketchMode

        maskCanvas?.let {
            brushPaint.xfermode = clearXfermode
            it.drawPaint(brushPaint)
        }
    }

    fun resetTranslationY() {
        this.translationY = 0f
    }

    /**
     * Moves the view up by the app bar height.
     */
    fun offsetBelowAppBar() {
        this.translationY = -context.applicationContext.resources.getDimensionPixelSize(
            R.dimen.appBarHeight
        ).toFloat()
    }

    fun enableDrawing() {
        this.drawingEnabled = true
    }


    fun applyAlpha(progress: ProgressViewState) {
        // Paint alpha runs from 0 to 255, so opacityProgress is expected in that range.
        alphaPaint.alpha = progress.opacityProgress.toInt()
        glitchPaint.alpha = progress.opacityProgress.toInt()
        addPaint.alpha = progress.opacityProgress.toInt()
    }


    fun setBrushType(brushType: BrushType) {
        this.brushType = brushType
    }

    /**
     * Uses the same pan as updateTranslation but negated, so the double copy moves opposite the
     * main sketch. setConcat(base, t) applies t first, in image pixels. For example,
     * horizontalProgress 25 on a 1000 px wide view shifts by -500 before scaling.
     */
    fun updateDoubleMatrix(progress: ProgressViewState) {
        val horizontalTranslate = -viewWidth * (progress.horizontalProgress / 50f)
        val verticalTranslate = -viewHeight * (progress.verticalProgress / 50f)
        doubleTranslation.setTranslate(horizontalTranslate, verticalTranslate)

        doubleMatrix.setConcat(baseMatrix, doubleTranslation)
    }

    /**
     * The translate is followed by a mirror around the centre of renderedCopy. Until the first
     * render produces renderedCopy, only the translation is set.
     */
    fun updateFlipTranslation(progress: ProgressViewState) {
        val horizontalTranslate = -viewWidth * (progress.horizontalProgress / 50f)
        val verticalTranslate = -viewHeight * (progress.verticalProgress / 50f)
        flipTranslation.setTranslate(horizontalTranslate, verticalTranslate)

        renderedCopy?.let {

            flipTranslation.postScale(
                -1f,
                1f,
                it.width / 2f,
                it.height / 2f
            )
        }
    }

    /**
     * With a 1000 px wide view and glitchProgress 100, the offset is 1000*100/2000 = 50 px. The
     * same positive pan as translationMatrix is added afterwards.
     */
    fun updateGlitchMatrix(progress: ProgressViewState) {
        val xCoord = viewWidth * progress.glitchProgress / 2000f
        val yCoord = 0f

        glitchTranslation.setTranslate(xCoord, yCoord)

        val horizontalTranslate = viewWidth * (progress.horizontalProgress / 50f)
        val verticalTranslate = viewHeight * (progress.verticalProgress / 50f)
        glitchTranslation.postTranslate(horizontalTranslate, verticalTranslate)

        glitchMatrix.setConcat(baseMatrix, glitchTranslation)
    }

    fun applySaturation(progress: ProgressViewState) {
        // setSaturation(1) leaves colors unchanged and 0 gives grayscale. Progress 0 keeps color;
        // 100 turns the image fully gray.
        saturationMatrix.setSaturation((100 - progress.saturationProgress) / 100f)
        saturationPaint.colorFilter = ColorMatrixColorFilter(saturationMatrix)
    }

    fun applyState(sketchViewState: SketchViewState) {

        // Without an image there is no size for the render bitmap, so the state is not stored
        // either.
        if (imageBitmap == null || imageBitmap?.isRecycled == true) {
            return
        }

        if (renderBitmap == null || (renderBitmap?.isRecycled == true)) {
            renderBitmap = createRenderBitmap()
            renderCanvas.setBitmap(renderBitmap)
        }

        lastSketchViewState = sketchViewState

        isSingleBackground = sketchViewState.selectedSketchMode == SketchMode.SKETCH_SINGLE_BG
        isDoubleMode = sketchViewState.selectedSketchMode == SketchMode.SKETCH_DOUBLE

        glitchColor1 = sketchViewState.flipValue
        glitchColor2 = sketchViewState.glitchValue

        backgroundColor = sketchViewState.colorValue

        // These must run before updateTransformMatrix, which concatenates the translationMatrix or
        // flipTranslation built here.
        updateTranslation(sketchViewState.sketchProgressViewState)
        updateGlitchMatrix(sketchViewState.sketchProgressViewState)
        updateDoubleMatrix(sketchViewState.sketchProgressViewState)
        updateFlipTranslation(sketchViewState.sketchProgressViewState)
        updateTransformMatrix(sketchViewState.selectedSketchMode)
        applySaturation(sketchViewState.sketchProgressViewState)
        applyAlpha(sketchViewState.sketchProgressViewState)

        // When the SVG options changed, the redraw is left to the render pipeline's
        // postInvalidate, which follows the new render.
        if (!sketchViewState.isSvgRenderingOptionsChanged) {
            invalidate()
        }

        stateSubject.onNext(sketchViewState)
    }

    /**
     * Called on the computation thread. For non-success results or SKETCH_NONE, nothing is drawn,
     * so the render bitmap stays cleared.
     */
    private fun drawSketchState(sketchViewState: SketchViewState, renderCanvas: Canvas) {
        val sketchResult = sketchViewState.sketchResult
        if (sketchResult !is SketchResult.Success) {
            return
        }

        if (sketchViewState.selectedSketchMode == SketchMode.SKETCH_NONE) {
            return
        }
        sketchResult.sketchSvg.renderToCanvas(
            renderCanvas,
            sketchViewState.renderSketch()
        )
    }

    /**
     * A progress of 50 shifts by one full view width or height. The value is applied in image
     * pixels because of the concatenation order.
     */
    fun updateTranslation(progress: ProgressViewState) {
        val horizontalTranslate = viewWidth * (progress.horizontalProgress / 50f)
        val verticalTranslate = viewHeight * (progress.verticalProgress / 50f)
        translationMatrix.setTranslate(horizontalTranslate, verticalTranslate)
    }

    /**
     * Only SKETCH_FLIP uses the mirrored translation; every other mode pans with
     * translationMatrix.
     */
    fun updateTransformMatrix(mode: SketchMode) {
        when (mode) {
            SketchMode.SKETCH_GLITCH -> transformMatrix.setConcat(baseMatrix, translationMatrix)
            SketchMode.SKETCH_DOUBLE -> transformMatrix.setConcat(baseMatrix, translationMatrix)
            SketchMode.SKETCH_FLIP -> transformMatrix.setConcat(baseMatrix, flipTranslation)
            SketchMode.SKETCH_SINGLE_BG -> transformMatrix.setConcat(baseMatrix, translationMatrix)
            else -> {
                transformMatrix.setConcat(baseMatrix, translationMatrix)
            }
        }
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // The bitmap is built when the Single is subscribed, on the subscribing thread.
        return Single.create<Resource<Bitmap>> { emitter ->
            val bitmap = resultBitmap
            if (bitmap != null) {
                emitter.onSuccess(Resource.Companion.success(bitmap))
            } else {
                emitter.onSuccess(
                    Resource.Companion.error(
                        null,
                        IllegalStateException("Can not get result bitmap")
                    )
                )
            }
        }
    }

    /**
     * Uses the smaller scale so the whole image fits. Example: a 1080x1920 view and a 2000x1000
     * image give scale 0.54 and offsetY (1920-540)/2 = 690, so viewRect is (0, 690, 1080, 1230).
     */
    private fun fitImageToView() {
        imageBitmap?.let {
            imageRect.set(
                0f,
                0f,
                it.width.toFloat(),
                it.height.toFloat()
            )

            val scaleX = viewWidth / it.width
            val scaleY = viewHeight / it.height

            val scale = scaleX.coerceAtMost(scaleY)

            baseMatrix.setScale(scale, scale)

            offsetX = (viewWidth - (scale * it.width)) / 2f
            offsetY = (viewHeight - (scale * it.height)) / 2f

            baseMatrix.postTranslate(offsetX, offsetY)

            baseMatrix.mapRect(viewRect, imageRect)

            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending callback and message on the view's handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Layers are drawn bottom to top. The image is drawn only when neither a background color nor
     * a single background replaces it. Clipping keeps every layer inside the image area.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            it.clipRect(viewRect)
            drawBackgroundIfNeeded(canvas)
            drawImageIfNeeded(canvas)
            drawBackgroundColorIfNeeded(canvas)
            drawSvgIfNeeded(canvas)
            drawDoubleIfNeeded(canvas)
            drawGlitchIfNeeded(canvas)
            canvas.drawPath(strokePath, strokePaint)
        }
    }

    /**
     * Re-applying the last state recomputes translations that depend on the new size. The mask is
     * recreated, so earlier erasures are lost.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()

        fitImageToView()
        createMaskBitmap()

        lastSketchViewState?.let { applyState(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (!drawingEnabled) {
            return super.onTouchEvent(event)
        }

        // DOWN consumes the gesture only inside the image area. MOVE extends the preview. UP
        // commits the stroke to the mask: once for the main layer, and once more through the
        // second layer's matrix in double or glitch mode, so the stroke erases whichever copy lies
        // under the finger.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (viewRect.contains(event.x, event.y)) {
                    strokePath.moveTo(event.x, event.y)
                    return true
                } else {
                    return super.onTouchEvent(event)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                strokePath.lineTo(event.x, event.y)
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                when (brushType) {
                    // A null xfermode makes strokes opaque in the mask, which erases the sketch.
                    // CLEAR removes mask pixels, which shows the sketch again.
                    BrushType.CLEAR -> brushPaint.xfermode = null
                    BrushType.PAINT -> brushPaint.xfermode = clearXfermode
                    else -> {
                    }
                }

                applyStrokeToMask(transformMatrix)

                when (sketchMode) {
                    SketchMode.SKETCH_DOUBLE -> applyStrokeToMask(doubleMatrix)
                    SketchMode.SKETCH_GLITCH -> applyStrokeToMask(glitchMatrix)
                    else -> {
                    }
                }

                // Resetting hides the preview once the stroke is stored in the mask.
                strokePath.reset()

                invalidate()
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Skipped until the view has a size. Without an image the mask is 1x1. Each call replaces the
     * previous mask.
     */
    fun createMaskBitmap() {
        if (viewHeight != 0f && viewWidth != 0f) {
            alphaMask =
                Bitmap.createBitmap(imageBitmap?.width ?: 1, imageBitmap?.height ?: 1, Bitmap.Config.ALPHA_8)

            maskCanvas = Canvas(alphaMask!!)
        }
    }

    /**
     * Nothing in this class calls this method, including onDetachedFromWindow.
     */
    fun disposeRenderSubscription() {
        if (renderDisposable != null) {
            if (!renderDisposable!!.isDisposed) {
                renderDisposable!!.dispose()
            }
        }
    }

    private fun drawBackgroundIfNeeded(canvas: Canvas) {
        if (!isSingleBackground) {
            return
        }

        BitmapRecycler.ifNotRecycled(singleBackgroundBitmap) {
            canvas.drawBitmap(it, singleBackgroundMatrix, null)
        }
    }

    private fun drawBackgroundColorIfNeeded(canvas: Canvas) {
        if (backgroundColor != SketchColorItemViewState.NO_VALUE && !isSingleBackground) {
            canvas.drawColor(backgroundColor)
        }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
    }

    /**
     * Uses the larger scale so the background covers viewRect, centred. Example: viewRect
     * 1080x1080 and a 500x1000 bitmap give scale 2.16, drawn 1080x2160 with dy = top - 540. The
     * overflow is clipped in onDraw. viewRect must already be laid out.
     */
    fun setSingleBackgroundData(data: SketchViewSingleBackgroundData) {
        singleBackgroundBitmap = data.bitmap

        singleBackgroundBitmap?.let {
            val scaleX = viewRect.width() / it.width
            val scaleY = viewRect.height() / it.height

            val scale = scaleX.coerceAtLeast(scaleY)

            val dx = viewRect.left + ((viewRect.width() - (it.width * scale)) / 2f)
            val dy = viewRect.top + ((viewRect.height() - (it.height * scale)) / 2f)

            singleBackgroundMatrix.setScale(scale, scale)
            singleBackgroundMatrix.postTranslate(dx, dy)
        }

        invalidate()
    }

    private fun drawDoubleIfNeeded(canvas: Canvas) {
        if (!isDoubleMode) {
            return
        }

        // The layer confines the DST_OUT erase to the double copy, leaving the image below
        // untouched.
        canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG)

        BitmapRecycler.ifNotRecycled(renderedCopy) {
            canvas.drawBitmap(it, doubleMatrix, alphaPaint)
        }

        BitmapRecycler.ifNotRecycled(alphaMask) {
            canvas.drawBitmap(it, doubleMatrix, eraserPaint)
        }

        canvas.restore()
    }

    private fun applyStrokeToMask(matrix: Matrix) {
        // The inverse maps view-space stroke points back into image pixels. save/restore keeps the
        // concat from lasting past this call.
        matrix.invert(invertMatrix)
        maskCanvas?.save()
        maskCanvas?.concat(invertMatrix)
        maskCanvas?.drawPath(strokePath, brushPaint)
        maskCanvas?.restore()
    }

    /**
     * Scratch matrix reused by applyStrokeToMask.
     */
    private val invertMatrix = Matrix()

    /**
     * The outer layer, with glitchPaint's alpha, holds the sketch tinted with glitchColor1 via
     * SRC_IN and cut by the mask. The inner layer holds a shifted copy tinted with glitchColor2,
     * added onto the outer layer when restored. Restoring inner then outer composites the result.
     */
    private fun drawGlitchIfNeeded(canvas: Canvas) {
        if (glitchColor1 == SketchColorItemViewState.NO_VALUE || glitchColor2 == SketchColorItemViewState.NO_VALUE) {
            return
        }

        val checkPoint = canvas.saveLayer(viewRect, glitchPaint, Canvas.ALL_SAVE_FLAG)

        BitmapRecycler.ifNotRecycled(renderedCopy) {
            canvas.drawBitmap(it, transformMatrix, glitchPaint)
        }
        canvas.drawColor(glitchColor1, PorterDuff.Mode.SRC_IN)
        BitmapRecycler.ifNotRecycled(alphaMask) {
            canvas.drawBitmap(it, transformMatrix, eraserPaint)
        }

        val checkPoint2 = canvas.saveLayer(viewRect, addPaint, Canvas.ALL_SAVE_FLAG)
        BitmapRecycler.ifNotRecycled(renderedCopy) {
            canvas.drawBitmap(it, glitchMatrix, glitchPaint)
        }
        canvas.drawColor(glitchColor2, PorterDuff.Mode.SRC_IN)
        BitmapRecycler.ifNotRecycled(alphaMask) {
            canvas.drawBitmap(it, glitchMatrix, eraserPaint)
        }
        canvas.restoreToCount(checkPoint2)
        canvas.restoreToCount(checkPoint)
    }

    private fun drawImageIfNeeded(canvas: Canvas) {
        // The saturation filter applies only to the source image.
        if (backgroundColor == SketchColorItemViewState.NO_VALUE && !isSingleBackground) {
            BitmapRecycler.ifNotRecycled(imageBitmap) {
                canvas.drawBitmap(it, baseMatrix, saturationPaint)
            }
        }
    }

    private fun drawSvgIfNeeded(canvas: Canvas) {
        // When both glitch colors are set, drawGlitchIfNeeded draws the sketch instead.
        if (glitchColor1 != SketchColorItemViewState.NO_VALUE && glitchColor2 != SketchColorItemViewState.NO_VALUE) {
            return
        }

        canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG)

        BitmapRecycler.ifNotRecycled(renderedCopy) {
            canvas.drawBitmap(it, transformMatrix, alphaPaint)
        }

        BitmapRecycler.ifNotRecycled(alphaMask) {
            canvas.drawBitmap(it, transformMatrix, eraserPaint)
        }

        canvas.restore()
    }

    fun disableDrawing() {
        drawingEnabled = false
    }

    /**
     * Image-sized, or 1x1 when there is no image, so the sketch is rendered in image pixels and
     * placed on screen by the matrices.
     */
    fun createRenderBitmap(): Bitmap {
        return Bitmap.createBitmap(
            imageBitmap?.width ?: 1,
            imageBitmap?.height ?: 1,
            Bitmap.Config.ARGB_8888
        )
    }

    /**
     * Singleton Consumer that discards errors from the render subscription.
     */
    private class ErrorIgnorer private constructor() : Consumer<Throwable> {

        companion object {
            val INSTANCE = ErrorIgnorer()
        }

        override fun accept(throwable: Throwable?) {

        }
    }
}
