/*
 * Resolves a typed password to a RuleSetting role, and reads or replaces per-role passwords stored
 * as one JSON object under the PASSWORDS setting. Every operation starts from getMapRules, which
 * parses that JSON and drops the Manufacturer entry, so the stored map never yields Manufacturer.
 * A lookup tries the stored passwords first, then the built-in local manufacturer password, then
 * the remote service from ServerScalesHolder. A password change rebuilds the whole object and
 * saves it through ISettingsManager.
 */
package ru.obmenia.scales.service.security

import com.google.gson.Gson
import java.util.concurrent.CancellationException

import javax.inject.Inject

import org.json.JSONObject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.security.base.IPasswordManager

class PasswordManagerImpl @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val gson: Gson,
    private val serverScalesHolder: ServerScalesHolder
):
    IPasswordManager {
    /**
     * Parses the stored JSON into key-to-password pairs and copies every pair except the
     * Manufacturer key, so {"X":"1","Manufacturer":"2"} yields only {"X":"1"}.
     */
    private suspend fun getMapRules(): Map<String,String> {
        val settingsBody = settingsManager.get(SettingType.PASSWORDS) as String
        val resultMap =  gson.fromJson(settingsBody, Map::class.java) as Map<String,String>
        return mutableMapOf<String,String>().also {
                cMap->
            resultMap.forEach { source->
                if (source.key!=RuleSetting.Manufacturer.name) {
                    cMap[source.key] = source.value
                }
            }
        }
    }

    override suspend fun getRuleSettingByPassword(password: String):RuleSetting? {
        LoggerApp.trace(TAG, "check rule settings password")
        // This read sits outside the try, so a missing or unparsable setting reaches the caller as
        // an exception instead of becoming null.
        val map = getMapRules()
        return try {
            // If two roles share a password, the first entry in map order wins. A key that is not
            // a RuleSetting name makes valueOf throw, and the generic catch below turns that into
            // null.
            map.entries.firstOrNull { item->item.value == password }?.also {
                return RuleSetting.valueOf(it.key)
            }
            // nobody right pass or manufacturer password
            LoggerApp.debug("MSPPasswordManager", "check local manufacturer password")
            // This is reached only when no stored password matched.
            if (isUseLocalManufacturerPassword() &&
                password == getManufacturerDefaultLocalPassword()) {
                return RuleSetting.Manufacturer
            }

            LoggerApp.debug(TAG, "check password from service")
            // Without a built service, the remote check is skipped and the result is null.
            val serverScales = serverScalesHolder.serverScales ?: run {
                LoggerApp.warn(TAG, "Server scales is not initialized")
                return null
            }
            // A missing body or a missing rule gives null. An unknown rule name throws and is
            // caught below.
            serverScales.getRuleByPasswordAsync(
                IServerScales.Companion.PasswordDto(password)
            ).await().body()?.let { role->
                LoggerApp.debug(TAG, "got rule ${role.rule}")
                role.rule?.let { RuleSetting.valueOf(it) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error get rule in setting: $e")
            LoggerApp.debug(TAG, "error get rule in setting", e)
            null
        }

    }

    override suspend fun getPasswordByRule(rule:RuleSetting):String {
        val map = getMapRules()
        val neededPass = map[rule.name]
        // This check runs after the lookup. Because getMapRules filters out Manufacturer,
        // neededPass would be null for it anyway.
        if (rule==RuleSetting.Manufacturer) {
            LoggerApp.error(TAG, "try get password for Manufacturer")
            throw IllegalArgumentException("try get password for Manufacturer")
        }
        // A role with no stored password gets an empty string, not an exception.
        if (neededPass==null) {
            LoggerApp.warn(TAG, "for rule ${rule} password not found")
            return ""
        }
        return neededPass
    }
    override fun getManufacturerDefaultLocalPassword():String{
        return "!manuf"
    }
    /**
     * Flag for set or not local password for manufacturer
     */
    override fun isUseLocalManufacturerPassword():Boolean {
        return true
    }
    @Throws(IllegalAccessException::class)
    override suspend fun changePasswordByRule(rule: RuleSetting, newPassword: String) {
        LoggerApp.info(TAG, "changing the password for the '${rule.name}'")
        if (rule==RuleSetting.Manufacturer) {
            throw IllegalAccessException("attempt to set a password for the Manufacturer")
        }

        // getMapRules omits Manufacturer, so saving this copy also removes any Manufacturer entry
        // from the stored setting.
        val srcMap = getMapRules()
        val newMap = mutableMapOf<String,String>().also {
            it.putAll(srcMap)
            it[rule.name] = newPassword
        }
        // The whole object is rewritten, so the other roles keep their passwords only because they
        // were copied in first.
        val strToSave = JSONObject(newMap.toMap()).toString()
        settingsManager.set(SettingType.PASSWORDS, strToSave)
        settingsManager.get(SettingType.PASSWORDS) as String
    }

    companion object{
        const val TAG= "PasswordManager"
    }


}
