/*
 * Caches a Context per locale tag, so strings and resources can be read in a chosen language
 * without changing the app's own configuration.
 */
package ru.obmenia.scales.service.main

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.StringRes
import java.util.Locale

/**
 * Кеширует Context для каждого языка
 */
class LocaleContextHolder(private val context: Context) {

    private val cache = mutableMapOf<String, Context>()

    fun getString(localeTag: String, @StringRes resId: Int): String {
        return getContextByLocale(localeTag).getString(resId)
    }

    /**
     * On a cache miss, the base configuration is copied, the tag's locale is set on it and a
     * configuration context is created and stored. Later calls with the same tag return that
     * stored context.
     */
    fun getContextByLocale(localeTag: String): Context {
        return cache[localeTag] ?: run {
            val locale = Locale(localeTag)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            val localizedContext = context.createConfigurationContext(config)
            cache[localeTag] = localizedContext
            localizedContext
        }
    }

    fun getResourcesByLocale(localeTag: String): Resources {
        return getContextByLocale(localeTag).resources
    }
}
