package ru.obmenia.scales.ui

import com.flipkart.android.proteus.value.Layout

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants

class ScenarioHolder
/**
 * Constructor for ScenarioHolder
 *
 * @param scenarioDirName name of the scenario folder inside the scenarios path
 */(var scenarioDirName: String? = null, var appScenarioInfo: AppScenarioInfo? = null) {

    companion object {
        const val TAG = "ScenarioHolder"
    }

    val layoutCache: MutableMap<String, Layout> = mutableMapOf()

    // Joins the scenarios root and folder name with "/"; a null scenarioDirName is appended as the
    // text "null", not rejected.
    fun getFullScenarioPath(): String {
        return Constants.APP_SCENARIOS_PATH + "/" + scenarioDirName
    }
}
