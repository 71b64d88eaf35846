/*
 * ImageView that scales its drawable to cover the view and aligns it to an edge chosen by the
 * cropType attribute, cropping whatever overflows. Each call to setFrame recomputes the image
 * matrix from the new size before passing the frame to the superclass.
 */
package ag.sportradar.android.spott.ui.view

import ag.sportradar.android.spott.R

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    private val cropType: CropType

    enum class CropType {
        TOP,
        BOTTOM,
        START,
        END,
        CENTER
    }

    init {
        scaleType = ScaleType.MATRIX

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView)
        val ordinal = typedArray.getInt(R.styleable.CropImageView_cropType, -1)
        // The attribute value is used as an index into CropType, so its order must match the enum
        // declaration. When the attribute is absent, the value is TOP.
        cropType = if (ordinal >= 0) CropType.values()[ordinal] else CropType.TOP
        typedArray.recycle()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val drawable = drawable
        if (drawable != null) {
            val width = (r - l).toFloat()
            val height = (b - t).toFloat()
            val intrinsicWidth = drawable.intrinsicWidth.toFloat()
            val intrinsicHeight = drawable.intrinsicHeight.toFloat()
            var scale = 1f

            // Scales up only: an image larger than the view on both axes keeps scale 1 and is
            // cropped. For example, a 100x50 image in a 300x300 view gets max(3, 6) = 6, giving
            // 600x300.
            if (width > intrinsicWidth || height > intrinsicHeight) {
                scale = Math.max(width / intrinsicWidth, height / intrinsicHeight)
            }

            val tw = intrinsicWidth * scale
            val th = intrinsicHeight * scale

            val matrix: Matrix = imageMatrix
            matrix.setScale(scale, scale, 0f, 0f)

            // These offsets center the scaled image and are negative when it overflows. In the
            // example above, sx = (300 - 600) / 2 = -150 and sy = 0.
            val sx = (width - tw) / 2
            val sy = (height - th) / 2

            when (cropType) {
                CropType.TOP -> matrix.postTranslate(sx, 0f)
                CropType.BOTTOM -> matrix.postTranslate(sx, height - th)
                CropType.START -> matrix.postTranslate(0f, sy)
                CropType.END -> matrix.postTranslate(width - tw, sy)
                CropType.CENTER -> matrix.postTranslate(sx, sy)
            }

            imageMatrix = matrix
        }

        return super.setFrame(l, t, r, b)
    }
}
