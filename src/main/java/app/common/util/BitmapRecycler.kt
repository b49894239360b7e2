package app.common.util

import android.graphics.Bitmap

object BitmapRecycler {

    /**
     * Runs block only for a bitmap that exists and has not been recycled.
     */
    fun ifNotRecycled(bitmap: Bitmap?, block: (Bitmap) -> Unit) {
        if (bitmap != null && !bitmap.isRecycled) {
            block(bitmap)
        }
    }
}
