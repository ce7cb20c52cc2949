// Stand-in for Coil 2 (its AAR is the only form served): the app-wide image loader and the ImageView.load shortcut.
package coil

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

object Coil {
    private var loader: ImageLoader? = null

    @JvmStatic
    fun imageLoader(context: Context): ImageLoader =
        loader ?: ImageLoader(context.applicationContext ?: context).also { loader = it }
}

val Context.imageLoader: ImageLoader
    get() = Coil.imageLoader(this)

fun ImageView.load(data: Any?, imageLoader: ImageLoader = context.imageLoader, builder: ImageRequest.Builder.() -> Unit = {}) {
    imageLoader.enqueue(ImageRequest.Builder(context).data(data).target(this).apply(builder).build())
}
