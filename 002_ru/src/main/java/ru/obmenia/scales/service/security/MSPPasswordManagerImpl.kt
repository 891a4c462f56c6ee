/*
 * Maps a typed password to a RuleSetting and reads or replaces the per-rule passwords kept as a
 * JSON object in the MSP_PASSWORDS setting. A lookup tries the stored passwords first, then the
 * local manufacturer password, then the remote server obtained from ServerScalesHolder. Every read
 * drops the Manufacturer entry and writes reject it, so Manufacturer can only come from the local
 * or server checks.
 */
package ru.obmenia.scales.service.security

import com.google.gson.Gson
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.security.base.IPasswordManager

class MSPPasswordManagerImpl @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val gson: Gson,
    private val serverScalesHolder: ServerScalesHolder
) : IPasswordManager {
    companion object {
        const val TAG = "MSPPasswordManager"

    }

    // Stored rule passwords, without the Manufacturer entry
    private suspend fun getMapRules(): Map<String, String> {
        // Gson parses into a raw Map and the cast is unchecked, so non-string values would only
        // fail when used.
        val mapRules: Map<String, String> = gson.fromJson(settingsManager.get(SettingType.MSP_PASSWORDS), Map::class.java) as Map<String, String>
        val res = mutableMapOf<String, String>()
        mapRules.forEach { (key, value) ->
            if (key == RuleSetting.Manufacturer.name) return@forEach
            res[key] = value
        }
        return res
    }

    override suspend fun getRuleSettingByPassword(password: String): RuleSetting? {
        LoggerApp.trace(TAG, "check rule settings password")
        getMapRules().also { mapRules ->
            try {
                // The first stored entry whose value equals the password wins, so with duplicate
                // passwords the map's iteration order decides; an unknown key makes valueOf throw,
                // which the generic catch turns into null.
                return mapRules.entries.find { it.value == password }?.let {
                    RuleSetting.valueOf(it.key)
                } ?: run {
                    LoggerApp.debug(TAG, "check local manufacturer password")
                    if (this.isUseLocalManufacturerPassword()) {
                        if (password == this.getManufacturerDefaultLocalPassword()) {
                            return RuleSetting.Manufacturer
                        }
                    }
                    LoggerApp.debug(TAG, "check password from service")
                    // Read once into a local so the null check below still holds for the server
                    // call.
                    val serverScales = serverScalesHolder.serverScales
                    if (serverScales == null) {
                        LoggerApp.warn(TAG, "Server scales is not initialized")
                        return null
                    }
                    // Suspends until the server replies; a null body or null rule name gives null,
                    // and an unknown rule name throws and is caught below.
                    serverScales.getRuleByPasswordAsync(
                        IServerScales.Companion.PasswordDto(password)
                    ).await().body()?.let { rule ->
                        LoggerApp.debug(TAG, "got rule ${rule.rule}")
                        rule.rule?.let {
                            return RuleSetting.valueOf(it)
                        }
                    }
                    return null
                }
            }
            catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not turned into a null result by the
                // generic catch.
                throw e
            }
            catch (e: Exception) {
                LoggerApp.warn(TAG, "error get rule in setting: ${e.message}")
                LoggerApp.debug(TAG, "error get rule in setting", e)
                return null
            }
        }
    }

    override suspend fun getPasswordByRule(rule: RuleSetting): String {
        getMapRules()[rule.name].also {
            // Manufacturer is never in the filtered map, so this gives callers an exception
            // instead of an empty string.
            if (rule == RuleSetting.Manufacturer) {
                LoggerApp.error(TAG, "attempt to get a password for the Manufacturer")
                throw IllegalArgumentException("try get password for Manufacturer")
            }
            if (it == null) {
                LoggerApp.warn(TAG, "for rule ${rule} password not found")
                // A rule with no stored password yields an empty string, never null.
                return ""
            }
            return it
        }
    }

    @Throws(IllegalAccessException::class)
    override suspend fun changePasswordByRule(rule: RuleSetting, newPassword: String) {
        LoggerApp.info(TAG, "changing the password for the '${rule.name}'")
        if (rule == RuleSetting.Manufacturer) throw IllegalAccessException("attempt to set a password for the Manufacturer")
        val newMapRules = mutableMapOf<String,String>()
        // The filtered map is copied, so the rewritten setting never contains a Manufacturer
        // entry.
        newMapRules.putAll(getMapRules())
        newMapRules[rule.name] = newPassword
        val json = JSONObject(newMapRules.toMap()).toString()
        settingsManager.set(SettingType.MSP_PASSWORDS, json)
        settingsManager.get(SettingType.MSP_PASSWORDS)
    }

    override fun getManufacturerDefaultLocalPassword(): String {
        return "!man"
    }

    /**
     * Returns true unconditionally, so the local manufacturer check in getRuleSettingByPassword
     * always runs.
     */
    override fun isUseLocalManufacturerPassword(): Boolean {
        return true
    }

}
