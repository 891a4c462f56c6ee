package ru.obmenia.scales.service.protocols.msp.handler.command.label.base

import android.graphics.Paint

// Maps the protocol alignment code to a Paint alignment: 1 - center, 2 - right, anything else - left
internal object IntToPaintAlign: (Int)->Paint.Align{
    override fun invoke(number: Int): Paint.Align {
        // The else branch makes this total: 0, negatives and codes above 2 give LEFT, never an
        // exception.
        return when(number){
            1 -> Paint.Align.CENTER
            2 -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
    }

}
