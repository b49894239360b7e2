package app.sketch.shape;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;

public final class ShapeUtils {

    /**
     * Rounds all four corners of the image to the given radius in pixels.
     */
    public static void setCornerRadius(ShapeableImageView imageView, float radius) {
        imageView.setShapeAppearanceModel(imageView.getShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build());
    }
}
