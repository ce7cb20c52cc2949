// Stand-in for Coil 2 (its AAR is the only form served): what to load, into which view, at what size and with which changes.
package coil.request

import android.content.Context
import android.widget.ImageView
import coil.size.Precision
import coil.transform.Transformation

class ImageRequest private constructor(builder: Builder) {
    val context: Context = builder.context
    val data: Any? = builder.data
    val target: ImageView? = builder.target
    val width: Int = builder.width
    val height: Int = builder.height
    val transformations: List<Transformation> = builder.transformations
    val errorRes: Int = builder.errorRes

    class Builder(internal val context: Context) {
        internal var data: Any? = null
        internal var target: ImageView? = null
        internal var width = 0
        internal var height = 0
        internal var transformations: List<Transformation> = emptyList()
        internal var errorRes = 0

        fun data(data: Any?) = apply { this.data = data }

        fun target(imageView: ImageView?) = apply { target = imageView }

        fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun transformations(vararg transformations: Transformation) = apply { this.transformations = transformations.toList() }

        fun error(drawableResId: Int) = apply { errorRes = drawableResId }

        /** Decoding here always matches the requested size, so the precision changes nothing. */
        fun precision(precision: Precision) = this

        /** Bitmaps here are always software bitmaps. */
        fun allowHardware(enable: Boolean) = this

        fun build() = ImageRequest(this)
    }
}
