/*
 * Keeps one process-wide UI locale choice, which either follows the device language or holds a
 * temporary override picked by cycling through the available tags. Available tags come from
 * mapping keyboard language names onto the supported UI list. Callers apply the choice through
 * wrapContext, which builds a new configuration context, or through updateConfig, which edits in
 * place. The getter and the switcher resolve the current tag the same way: the override if it is
 * still available, else the system language if available, else the first tag.
 */
package ru.obmenia.scales.common.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

import ru.obmenia.scales.service.util.extensions.filterByAppLanguageOrFirst
import ru.obmenia.scales.service.util.extensions.filterByTargetLanguageOrFirst

/**
 * Manages in-app locale for UI.
 * Default: follows system locale, falling back to the first available locale when system is unsupported.
 * Temporary: explicit locale choice set by [switchToNextLocale].
 * Reset with [resetToSystemLocale] to follow system locale again.
 */
object AppLocaleManager {

    /** null — use system locale; non-null — temporary override from [switchToNextLocale]. */
    @Volatile
    var temporaryLocaleTag: String? = null
        /**
         * Volatile so a switch made on one thread is seen by later reads on other threads; only
         * this object writes it.
         */
        private set

    /** System language captured when the manager is first loaded. */
    var baseLocaleTag: String = Locale.getDefault().language
        private set

    /** Locale tags the UI can be shown in. */
    private val defaultUiLocaleTags: List<String> = listOf("ru", "en", "kk", "ky", "hy", "uz", "az", "ka", "zh")

    /** Keyboard language tags → app locale tags. */
    private val keyboardLanguageToLocaleTag: Map<String, String> = mapOf(
        "RUSSIAN" to "ru",
        "ENGLISH" to "en",
        "KAZAKH" to "kk",
        "KYRGYZ" to "ky",
        "ARMENIAN" to "hy",
        "UZBEK" to "uz",
        "UZBEK_CYR" to "uz",
        "GEORGIAN" to "ka",
        "AZERBAIJANI" to "az"
    )

    /**
     * Without an override the base context is returned unchanged, so the system configuration
     * applies.
     */
    fun wrapContext(base: Context): Context =
        temporaryLocaleTag?.let { applyLocale(base, it) } ?: base

    fun appLocale(context: Context): Locale {
        // The configuration is copied so reading never touches the live one; from API 24 index 0
        // is the highest-priority locale.
        val config = Configuration(context.resources.configuration)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales[0]
        } else {
            @Suppress("DEPRECATION")
            config.locale
        }
    }

    fun appLocaleTag(context: Context): String = appLocale(context).language

    /**
     * Unknown names are dropped and duplicates merged, e.g. [UZBEK, UZBEK_CYR, FRENCH] gives [uz];
     * a null list gives an empty list.
     */
    fun resolveAvailableLocaleTags(keyboardLanguages: List<String>?): List<String> =
        keyboardLanguages?.mapNotNull { keyboardLanguageToLocaleTag[it] }
            ?.distinct()
            ?.filter { it in defaultUiLocaleTags }
            .orEmpty()

    /**
     * Current locale without mutating state.
     * Default — system locale if supported, otherwise first from [availableTags].
     */
    fun getCurrentLocaleTag(context: Context, availableTags: List<String>): String {
        // An empty list throws IllegalArgumentException, because the fallback takes the first tag.
        require(availableTags.isNotEmpty())
        return resolveCurrentLocaleTag(availableTags)
    }

    /**
     * Switches to next locale in [availableTags] (circular list),
     * starting from current locale + 1.
     */
    fun switchToNextLocale(availableTags: List<String>) {
        require(availableTags.isNotEmpty())
        val current = resolveCurrentLocaleTag(availableTags)
        val currentIndex = availableTags.indexOf(current).takeIf { it >= 0 } ?: 0
        // Wraps around: with [ru, en, kk] and current kk at index 2, (2 + 1) % 3 = 0 selects ru.
        val newTag = availableTags[(currentIndex + 1) % availableTags.size]
        // Landing on the tag the system would resolve to clears the override instead of storing
        // it, so cycling back makes hasTemporaryLocaleOverride false and later system changes are
        // followed again.
        temporaryLocaleTag = if (newTag == resolveSystemLocaleTag(availableTags)) null else newTag
    }

    /** true after [switchToNextLocale] set an override; false when following system locale. */
    fun hasTemporaryLocaleOverride(): Boolean = temporaryLocaleTag != null

    /** Removes temporary override — UI follows system locale again. */
    fun resetToSystemLocale() {
        temporaryLocaleTag = null
    }

    fun filterTextByAppLocaleOrFirst(text: String): String =
        text.filterByAppLanguageOrFirst()

    fun filterTextByLocaleOrFirst(text: String, localeTag: String): String =
        text.filterByTargetLanguageOrFirst(localeTag)

    fun filterTextByAppLocaleOrFirst(text: String, context: Context): String =
        filterTextByLocaleOrFirst(text, appLocaleTag(context))

    private fun resolveCurrentLocaleTag(availableTags: List<String>): String {
        val temporary = temporaryLocaleTag
        // An override missing from this list is ignored here but stays stored.
        if (temporary != null && temporary in availableTags) return temporary
        return resolveSystemLocaleTag(availableTags)
    }

    private fun resolveSystemLocaleTag(availableTags: List<String>): String {
        val systemTag = Locale.getDefault().language
        // Only the language part is compared, e.g. system ka with [ru, en] gives ru.
        return if (systemTag in availableTags) systemTag else availableTags.first()
    }

    private fun applyLocale(context: Context, localeTag: String): Context {
        val locale = Locale(localeTag)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Applies locale to the context's resources configuration.
     */
    fun updateConfig(context: Context, localeTag: String) {
        val locale = Locale(localeTag)
        // Unlike applyLocale, this changes the context's own configuration object in place and
        // pushes it to its resources.
        val config = context.resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
