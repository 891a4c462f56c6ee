/*
 * Validates scenario folder names and detects whether a scenario's home JSON, or any layout JSON
 * that its Component nodes reference, contains the text GO_TO_SERVICE. hasGoToServiceInComponents
 * first does a plain text search of the home file. Only if that misses does it parse the file and
 * walk the tree through children. Any read or parse failure yields false.
 */
package ru.obmenia.scales.service.util

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File

object ScenarioValidator {

    /**
     * A name passes only if it is non-blank, has none of the listed characters and is at most 60
     * characters long; "a/b" fails on '/'.
     */
    fun isValidScenarioFolderName(fileName: String): Boolean {
        val forbiddenChars = listOf('\\', '/', ':', '*', '?', '"', '<', '>', '|', '\u0000')
        return fileName.isNotBlank() 
            && !forbiddenChars.any { fileName.contains(it) }
            && fileName.length <= 60
    }

    fun hasGoToServiceInComponents(homeFile: File): Boolean {
        if (!homeFile.exists()) return false
        val scenarioFolder = homeFile.parentFile ?: return false
        try {
            val content = homeFile.readText()
            if (content.contains("GO_TO_SERVICE")) return true
            val element = JsonParser.parseString(content)
            return checkComponentsInElement(element, scenarioFolder)
        } catch (e: Exception) {
            // Missing files, malformed JSON and nodes of an unexpected shape, such as a non-array
            // children value, all end here as false.
            return false
        }
    }

    private fun checkComponentsInElement(element: JsonElement, scenarioFolder: File): Boolean {
        if (!element.isJsonObject) return false
        val obj = element.asJsonObject
        
        if (obj.get("type")?.asString == "Component") {
            val layoutName = obj.get("layout")?.asString
            if (layoutName != null) {
                // A layout named main resolves to main.json beside the home file; that file is
                // only text-searched, never parsed further.
                val contentJsonFile = File(scenarioFolder, "$layoutName.json")
                if (contentJsonFile.exists()) {
                    if (contentJsonFile.readText().contains("GO_TO_SERVICE")) return true
                }
            }
        }
        
        val children = obj.get("children")
        if (children != null) {
            // This is a depth-first walk; the first hit stops it.
            for (child in children.asJsonArray) {
                if (checkComponentsInElement(child, scenarioFolder)) return true
            }
        }
        return false
    }
}
