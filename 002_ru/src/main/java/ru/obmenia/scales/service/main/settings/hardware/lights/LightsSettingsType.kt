/*
 * Lists the light settings types, each with a numeric code and a string resource, and looks them
 * up by code or by name.
 */
package ru.obmenia.scales.service.main.settings.hardware.lights

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.service.R

enum class LightsSettingsType(
	override val code: Int,
	val resourceId: Int
): IEnum {
	DEFAULT(1, R.string.default_light),
	FAKE(2, R.string.fake_light);

	companion object: IEnumCompanion<LightsSettingsType> {
		/**
		 * Unknown codes throw: getByCode(2) gives FAKE, while getByCode(3) throws
		 * IllegalArgumentException.
		 */
		override fun getByCode(code: Int): LightsSettingsType {
			return getByCodeOrNull(code)
				?: throw IllegalArgumentException("Enum ${LightsSettingsType::class.java.name} with code $code not found")
		}

		override fun getByCodeOrNull(code: Int): LightsSettingsType? {
			return values().firstOrNull { it.code == code }
		}

		override fun getByNameOrNull(name: String): LightsSettingsType? {
			// Matches the exact, case-sensitive constant name; no match gives null.
			return values().firstOrNull { it.name == name }
		}
	}
}
