// Stand-in for Coil 2 (its AAR is the only form served): loads a request's image into its view on the main thread. A drawable
// resource id, a local file or a file path is decoded (scaled to the requested size) and transformed; anything else
// (a URL is not fetched) or a failed decode shows the error drawable, if any.
package coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import coil.request.ImageRequest
import java.io.File

class ImageLoader internal constructor(private val context: Context) {
    private val main = Handler(Looper.getMainLooper())

    fun enqueue(request: ImageRequest) {
        main.post { execute(request) }
    }

    private fun decode(request: ImageRequest): Bitmap? {
        val res = request.context.resources
        val bitmap = when (val data = request.data) {
            is Int -> BitmapFactory.decodeResource(res, data)
            is File -> BitmapFactory.decodeFile(data.path)
            is Uri -> if (data.scheme == "file") BitmapFactory.decodeFile(data.path) else null
            is String -> if (File(data).isFile) BitmapFactory.decodeFile(data) else null
            else -> null
        } ?: return null
        val sized = if (request.width > 0 && request.height > 0) Bitmap.createScaledBitmap(bitmap, request.width, request.height, true) else bitmap
        return request.transformations.fold(sized) { b, t -> t.transform(b) }
    }

    private fun execute(request: ImageRequest) {
        val target = request.target ?: return
        val bitmap = decode(request)
        when {
            bitmap != null -> target.setImageBitmap(bitmap)
            request.errorRes != 0 -> target.setImageResource(request.errorRes)
        }
    }
}
