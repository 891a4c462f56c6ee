/*
 * Reads a named field from an object argument. With exactly two arguments, an object and then a
 * string name, it returns that field of the object. Any other shape of arguments is logged and
 * yields Null.
 */
package ru.obmenia.scales.proteus.functions

import android.content.Context
import com.flipkart.android.proteus.Function
import com.flipkart.android.proteus.value.Null
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.common.LoggerApp

class ObjectValueFunction : Function() {

    private val TAG = javaClass.simpleName
    override fun call(
        context: Context?,
        data: Value?,
        dataIndex: Int,
        vararg arguments: Value?
    ): Value {

        if (arguments.isEmpty() || arguments.size != 2) {
            return Null.INSTANCE
        }

        val param = arguments[0]
        val name = arguments[1]
        return when {
            param?.isObject == true && name?.isPrimitive == true && name.asPrimitive?.isString == true -> {
                // The field is returned as the object's get gives it, so a missing field is not
                // logged on this path.
                param.asObject.get(name.asPrimitive!!.asString)
            }

            else -> {
                LoggerApp.debug(
                    TAG, "Unknown param $name in object"
                )
                return Null.INSTANCE
            }
        }
    }

    override fun getName(): String {
        return "value"
    }
}
