/*
 * Proteus function returning the pre-learning product page layout name, which switches to the REST
 * API variant only when the settings service reports VISION_AI_REST_API_V2 as true in any letter
 * case; its inputs are unused.
 */
package ru.obmenia.scales.proteus.functions.learningPageResolver

import android.content.Context

import com.flipkart.android.proteus.Function
import com.flipkart.android.proteus.value.Primitive
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.ui.ServiceManager

class ResolvePreLearningProductPageLayout(
    serviceManager: ServiceManager
) : Function() {

    private companion object {
        const val DEFAULT_PAGE = "pre_learning_product_page"

        const val REST_API_PAGE = "pre_learning_product_page_restapi"
    }

    private val pageResolver = VisionAILearningPageLayoutResolver(serviceManager)

    override fun call(
        context: Context?,
        data: Value?,
        dataIndex: Int,
        vararg arguments: Value
    ): Value {
        // The flag check is cached for five seconds across all resolver instances, so this page
        // and the additional page read one shared answer.
        val layoutId = if (pageResolver.isVisionAIRestApiV2()) {
            REST_API_PAGE
        } else {
            DEFAULT_PAGE
        }
        return Primitive(layoutId)
    }

    override fun getName(): String {
        return "resolvePreLearningProductPageLayout"
    }
}
