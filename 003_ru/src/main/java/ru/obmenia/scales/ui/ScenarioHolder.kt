package ru.obmenia.scales.ui

import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.Styles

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

    /**
     * Styles, colours and dimensions of the scenario (styles.json with theme.json applied).
     */
    class ScenarioTheme(val styles: Styles?, val colors: Map<String, String>, val dimensions: Map<String, String>)

    private var mTheme: ScenarioTheme? = null

    val theme: ScenarioTheme? get() = mTheme

    fun setTheme(theme: ScenarioTheme) {
        mTheme = theme
    }

    fun getStyles(): Styles = mTheme?.styles ?: Styles()

    // Joins the scenarios root and folder name with "/"; a null scenarioDirName is appended as the
    // text "null", not rejected.
    fun getFullScenarioPath(): String {
        return Constants.APP_SCENARIOS_PATH + "/" + scenarioDirName
    }
}
