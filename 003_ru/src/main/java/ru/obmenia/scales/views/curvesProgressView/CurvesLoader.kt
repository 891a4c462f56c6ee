package ru.obmenia.scales.views.curvesProgressView

/** The curves loader of the loaderspack library, under the name the cards view imports. */
typealias CurvesLoader = com.agrawalsuneet.loaderspack.loaders.CurvesLoader
