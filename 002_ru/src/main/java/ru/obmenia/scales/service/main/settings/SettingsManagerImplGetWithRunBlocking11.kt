package ru.obmenia.scales.service.main.settings

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

class SettingsManagerImplGetWithRunBlocking11(private val ex: Throwable, private val impl: SettingsManagerImpl) {
    fun handle() {
        when (ex) {
            is IllegalStateException -> {
                // A null message fails the prefix check and falls through to the generic error.
                // Only Room's integrity failure suggests clearing app data.
                if (ex.message?.startsWith("Room cannot verify the data integrity") == true) {
                    impl.appContext.toast(R.string.error_with_database_verify_may_need_clear_data_for_application)
                }
                else {
                    impl.appContext.toast(R.string.unexpected_error)
                }
            }
            else -> {
                impl.appContext.toast(R.string.unexpected_error)
            }
        }
    }
}
