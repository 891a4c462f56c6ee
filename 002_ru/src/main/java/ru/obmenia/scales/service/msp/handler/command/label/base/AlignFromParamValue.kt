package ru.obmenia.scales.service.msp.handler.command.label.base

import android.graphics.Paint

// Maps the alignment parameter value: 1 = center, 2 = right, anything else = left.
internal val alignFromParamValue = { value: Int ->
    when (value) {
        1 -> Paint.Align.CENTER
        2 -> Paint.Align.RIGHT
        else -> Paint.Align.LEFT
    }
}
