package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings

// Renders a loading part as its enum constant name.
internal object LoadingPartName : (ThingsboardSettingsViewModel.LoadingPart) -> CharSequence {
    /**
     * This fits joinToString, which takes a (T) -> CharSequence transform.
     */
    override fun invoke(loadingPart: ThingsboardSettingsViewModel.LoadingPart): CharSequence {
        return loadingPart.name
    }
}
