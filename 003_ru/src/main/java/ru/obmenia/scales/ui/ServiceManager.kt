package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.ServiceSettingsContainer
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.domain.usecase.getData.GetData

class ServiceManager {

    //API#GetSettingsFromService
    fun apiRequestGetSettingsFormService(action: (ServiceSettingsContainer?) -> Unit) {
        scope.launch {
            val url = DataUrl.GET_SETTINGS_FROM_SERVICE

            getData.invoke(GetData.Params(url)) { it ->
                // the response is parsed before the error check
                val data = gson.fromJson(it.result, ServiceSettingsContainer::class.java)
                if (it.error == null) {
                    action(data)
                }
                else {
                    action(null)
                }
            }
        }
    }

    //API#GetCachingImageDensity
    fun apiRequestImageCachingDensity(action: (Int?) -> Unit) {
        scope.launch {
            val url = DataUrl.GET_IMAGE_CACHING_DENSITY

            getData.invoke(GetData.Params(url)) { it ->
                if (it.error == null) {
                    // A null result with no error also yields null.
                    action(it.result?.toInt())
                }
                else {
                    action(null)
                }
            }
        }

    }

    //API#GetCachingImageEnabled
    fun apiRequestImageCachingEnabled(action: (Boolean?) -> Unit) {
        scope.launch {
            val url = DataUrl.GET_IMAGE_CACHING_ENABLED

            getData.invoke(GetData.Params(url)) {
                if (it.error == null) {
                    // Only the text "true", in any letter case, gives true; "1" or "yes" give
                    // false.
                    action(it.result?.toBoolean())
                }
                else {
                    action(null)
                }
            }
        }

    }

    //API#GetCurrentProduct
    fun currentProduct(
        action: suspend (String?) -> Unit,
        actionError: (suspend (String?) -> Unit)?
    ) {
        // Unlike the requests above, this call is not started inside a coroutine.
        getData.invoke(GetData.Params(DataUrl.GET_CURRENT_PRODUCT)) {
            if (it.error == null) {
                // A success with a null result calls neither callback.
                if (it.result != null) {
                    // refresh the weight before handing over the product
                    scope.launch(Dispatchers.Main) {
                        // The weight is fetched and applied in this coroutine before action runs,
                        // so action sees the new weight.
                        val weight = getWeight()
                        updateWeightByApi(weight)
                        action(it.result)
                    }
                }
            }
            else {
                // The error callback runs in the scope's default context, not on Dispatchers.Main.
                scope.launch {
                    actionError?.invoke(it.error)
                }
            }
        }
    }

    //API#ClearCurrentProduct
    fun clearCurrentProduct(
        action: suspend (String?) -> Unit,
        actionError: (suspend (String?) -> Unit)?
    ) {
        getData.invoke(GetData.Params(DataUrl.CLEAR_CURRENT_PRODUCT)) {
            if (it.error == null) {
                // As with the current product, a null result calls neither callback.
                if (it.result != null) {
                    // refresh the weight before handing over the result
                    scope.launch(Dispatchers.Main) {
                        val weight = getWeight()
                        updateWeightByApi(weight)
                        action(it.result)
                    }
                }
            }
            else {
                scope.launch {
                    actionError?.invoke(it.error)
                }
            }
        }
    }
}
