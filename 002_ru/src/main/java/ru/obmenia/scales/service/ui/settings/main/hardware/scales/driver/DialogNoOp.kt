package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

// Action for the dialog button that only dismisses it
fun dialogNoOp() = Unit
