/*
 * Sets Glide's app-wide defaults: every request decodes as ARGB_8888 and caches decoded resources
 * on disk, the cache sizes are fixed, and modules are not looked up in the manifest.
 */
package ru.obmenia.scales.app

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(
            RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        )
        // 30 MB (31,457,280 bytes) of memory cache, while a bitmap pool of size 0 keeps no bitmaps
        // for reuse.
        builder.setMemoryCache(LruResourceCache(30L * 1024 * 1024))
        builder.setBitmapPool(LruBitmapPool(0L))
        // 200 MB disk cache in the app's internal cache directory.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 200L * 1024 * 1024))
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
