package com.flipkart.android.proteus

import android.view.View
import java.util.WeakHashMap

/**
 * The constraints a ProteusConstraintLayout child asks for: targets are view ids ("@+id/header",
 * "parent"), biases 0..1. Kept per view, weakly, so a dropped view takes its entry with it.
 */
object ConstraintMetaStore {
    class Meta(
        val topToTopOf: String? = null,
        val topToBottomOf: String? = null,
        val bottomToTopOf: String? = null,
        val bottomToBottomOf: String? = null,
        val startToStartOf: String? = null,
        val startToEndOf: String? = null,
        val endToStartOf: String? = null,
        val endToEndOf: String? = null,
        val horizontalBias: Double? = null,
        val verticalBias: Double? = null,
    )

    private val metas = WeakHashMap<View, Meta>()

    fun hasMeta(view: View): Boolean = metas.containsKey(view)

    fun get(view: View): Meta? = metas[view]
}
