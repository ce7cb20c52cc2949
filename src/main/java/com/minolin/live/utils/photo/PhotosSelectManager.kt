/*
 * Hands camera and gallery picks straight on to PhotoSelector with the same arguments in the same
 * order, so screens using this name behave identically. @JvmSuppressWildcards keeps wildcard types
 * out of the callback's Java signature, so Java callers can pass a plain two-argument function.
 * That callback receives both the PhotoBean list and the picker's LocalMedia list.
 */
package com.minolin.live.utils.photo

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia

/** PhotoSelector under the name some screens use. */
object PhotosSelectManager {

    fun openCamera(
        activity: FragmentActivity?,
        isNeedCrop: Boolean,
        aspectX: Float,
        aspectY: Float,
        isCircle: Boolean,
        result: @JvmSuppressWildcards (List<PhotoBean>, List<LocalMedia>) -> Unit
    ) = PhotoSelector.openCamera(activity, isNeedCrop, aspectX, aspectY, isCircle, result)

    fun openGallery(
        activity: FragmentActivity?,
        isSingle: Boolean,
        maxSelect: Int,
        isShowGif: Boolean,
        isNeedCrop: Boolean,
        aspectX: Float,
        aspectY: Float,
        isCircle: Boolean,
        lastSelect: List<LocalMedia>,
        result: @JvmSuppressWildcards (List<PhotoBean>, List<LocalMedia>) -> Unit,
    ) = PhotoSelector.openGallery(activity, isSingle, maxSelect, isShowGif, isNeedCrop, aspectX, aspectY, isCircle, lastSelect, result)
}
