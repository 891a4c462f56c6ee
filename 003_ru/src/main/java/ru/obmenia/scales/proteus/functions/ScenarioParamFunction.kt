/*
 * Serves the "param" layout function by looking up a scenario parameter. The first string argument
 * is a key into the params of the scenario holder's app scenario info. The entry it finds is
 * passed through filterByAppLanguageOrFirst and wrapped as a primitive. Unknown keys and
 * non-string arguments are logged and yield Null instead of throwing.
 */
package ru.obmenia.scales.proteus.functions

import android.content.Context
import com.flipkart.android.proteus.Function
import com.flipkart.android.proteus.value.Null
import com.flipkart.android.proteus.value.Primitive
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.util.extensions.filterByAppLanguageOrFirst
import ru.obmenia.scales.ui.ScenarioHolder

class ScenarioParamFunction(private val scenarioHolder: ScenarioHolder) : Function() {

    override fun call(
        context: Context?,
        data: Value?,
        dataIndex: Int,
        vararg arguments: Value?
    ): Value {

        if (arguments.isEmpty()) {
            return Null.INSTANCE
        }

        val param = arguments[0]
        return when {
            param?.isPrimitive == true && param.asPrimitive.isString == true -> {
                // A null appScenarioInfo or a null params map makes this null, so the call falls
                // into the logged Null branch rather than failing.
                val appParam =
                    scenarioHolder.appScenarioInfo?.params?.get(param.asPrimitive.asString)
                if (appParam != null) {
                    Primitive(appParam.filterByAppLanguageOrFirst())
                } else {
                    LoggerApp.debug(javaClass.simpleName, "Unknown param $param")
                    Null.INSTANCE
                }
            }

            else -> {
                LoggerApp.debug(javaClass.simpleName, "Unknown param $param")
                Null.INSTANCE
            }
        }
    }

    override fun getName(): String {
        return "param"
    }
}
