// Stand-in for Coil 2 (its AAR is the only form served): a change made to a decoded image before it is shown.
package coil.transform

import android.graphics.Bitmap

interface Transformation {
    fun transform(input: Bitmap): Bitmap
}
