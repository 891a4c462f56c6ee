/*
 * Data binding adapters that set an ImageView's picture from a bitmap or from a drawable resource
 * id.
 */
package ru.obmenia.scales.service.ui.common.binding

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object ImageViewBinding {

    @BindingAdapter("bitmap")
    @JvmStatic
    fun setVisibility(
        view: ImageView,
        bitmap: Bitmap?
    ) {
        // A null bitmap leaves the current image in place rather than clearing it.
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
        }
    }

    @JvmStatic
    @BindingAdapter("image_bitmap")
    fun setImageFromFile(view: ImageView, value: Bitmap?) {
        // Behaves like the "bitmap" attribute: a null value keeps the existing image.
        value?.let {
            view.setImageBitmap(it)
        }
    }

    @BindingAdapter("imageResourceSafe")
    @JvmStatic
    fun setImageResourceSafe(imageView: ImageView, resourceId: Int?) {
        // Zero is treated like null because it is not a valid resource id, and in both cases the
        // image is cleared.
        if (resourceId != null && resourceId != 0) {
            imageView.setImageResource(resourceId)
        } else {
            // Опционально: можно очистить изображение, если ресурс не передан
            imageView.setImageDrawable(null)
        }
    }
}
