/*
 * Maps integer model codes to scale model display names and back. Each constant carries a numeric
 * code, a full model name and a short name shared by its family. The companion finds a constant by
 * code, either throwing or returning null when nothing matches, or by constant name. Lookups scan
 * the constants in declaration order and take the first match. Codes 1 to 72 are all distinct, so
 * each code resolves to exactly one constant.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

/**
 * code is the value the companion matches in getByCode and getByCodeOrNull. modelName is the full
 * display name, and shortModelName keeps only the family part; for example, code 4 gives "M-ER 725
 * PM-6.1/2" and "M-ER 725".
 */
enum class ModelScales(
    override val code: Int,
    val modelName: String,
    val shortModelName: String
): IEnum {

    /**
     * Codes run without gaps in blocks of 18 per family: 725 takes 1 to 18, 727 takes 19 to 36,
     * 828 takes 37 to 54 and 723 takes 55 to 72. A new constant needs an unused code, because a
     * duplicate would make code lookups return whichever constant is declared first.
     */
    M_ER_725_PM_6_1(1, "M-ER 725 PM-6.1", "M-ER 725"),
    M_ER_725_PM_15_2(2, "M-ER 725 PM-15.2", "M-ER 725"),
    M_ER_725_PM_32_5(3, "M-ER 725 PM-32.5", "M-ER 725"),
    M_ER_725_PM_6_1slash2(4, "M-ER 725 PM-6.1/2", "M-ER 725"),
    M_ER_725_PM_15_2slash5(5, "M-ER 725 PM-15.2/5", "M-ER 725"),
    M_ER_725_PM_32_5slash10(6, "M-ER 725 PM-32.5/10", "M-ER 725"),
    M_ER_725_DM_6_1(7, "M-ER 725 DM-6.1", "M-ER 725"),
    M_ER_725_DM_15_2(8, "M-ER 725 DM-15.2", "M-ER 725"),
    M_ER_725_DM_32_5(9, "M-ER 725 DM-32.5", "M-ER 725"),
    M_ER_725_DPM_6_1(10, "M-ER 725 DPM-6.1", "M-ER 725"),
    M_ER_725_DPM_15_2(11, "M-ER 725 DPM-15.2", "M-ER 725"),
    M_ER_725_DPM_32_5(12, "M-ER 725 DPM-32.5", "M-ER 725"),
    M_ER_725_DM_6_1slash2(13, "M-ER 725 DM-6.1/2", "M-ER 725"),
    M_ER_725_DM_15_2slash5(14, "M-ER 725 DM-15.2/5", "M-ER 725"),
    M_ER_725_DM_32_5slash10(15, "M-ER 725 DM-32.5/10", "M-ER 725"),
    M_ER_725_DPM_6_1slash2(16, "M-ER 725 DPM-6.1/2", "M-ER 725"),
    M_ER_725_DPM_15_2slash5(17, "M-ER 725 DPM-15.2/5", "M-ER 725"),
    M_ER_725_DPM_32_5slash10(18, "M-ER 725 DPM-32.5/10", "M-ER 725"),

    /**
     * This block repeats the first block's order of variants with every code offset by 18, so
     * M_ER_727_PM_6_1 is 1 + 18 = 19.
     */
    M_ER_727_PM_6_1(19, "M-ER 727 PM-6.1", "M-ER 727"),
    M_ER_727_PM_15_2(20, "M-ER 727 PM-15.2", "M-ER 727"),
    M_ER_727_PM_32_5(21, "M-ER 727 PM-32.5", "M-ER 727"),
    M_ER_727_PM_6_1slash2(22, "M-ER 727 PM-6.1/2", "M-ER 727"),
    M_ER_727_PM_15_2slash5(23, "M-ER 727 PM-15.2/5", "M-ER 727"),
    M_ER_727_PM_32_5slash10(24, "M-ER 727 PM-32.5/10", "M-ER 727"),
    M_ER_727_DM_6_1(25, "M-ER 727 DM-6.1", "M-ER 727"),
    M_ER_727_DM_15_2(26, "M-ER 727 DM-15.2", "M-ER 727"),
    M_ER_727_DM_32_5(27, "M-ER 727 DM-32.5", "M-ER 727"),
    M_ER_727_DPM_6_1(28, "M-ER 727 DPM-6.1", "M-ER 727"),
    M_ER_727_DPM_15_2(29, "M-ER 727 DPM-15.2", "M-ER 727"),
    M_ER_727_DPM_32_5(30, "M-ER 727 DPM-32.5", "M-ER 727"),
    M_ER_727_DM_6_1slash2(31, "M-ER 727 DM-6.1/2", "M-ER 727"),
    M_ER_727_DM_15_2slash5(32, "M-ER 727 DM-15.2/5", "M-ER 727"),
    M_ER_727_DM_32_5slash10(33, "M-ER 727 DM-32.5/10", "M-ER 727"),
    M_ER_727_DPM_6_1slash2(34, "M-ER 727 DPM-6.1/2", "M-ER 727"),
    M_ER_727_DPM_15_2slash5(35, "M-ER 727 DPM-15.2/5", "M-ER 727"),
    M_ER_727_DPM_32_5slash10(36, "M-ER 727 DPM-32.5/10", "M-ER 727"),

    M_ER_828_PM_6_1(37, "M-ER 828 PM-6.1", "M-ER 828"),
    M_ER_828_PM_15_2(38, "M-ER 828 PM-15.2", "M-ER 828"),
    M_ER_828_PM_32_5(39, "M-ER 828 PM-32.5", "M-ER 828"),
    M_ER_828_PM_6_1slash2(40, "M-ER 828 PM-6.1/2", "M-ER 828"),
    M_ER_828_PM_15_2slash5(41, "M-ER 828 PM-15.2/5", "M-ER 828"),
    M_ER_828_PM_32_5slash10(42, "M-ER 828 PM-32.5/10", "M-ER 828"),
    M_ER_828_DM_6_1(43, "M-ER 828 DM-6.1", "M-ER 828"),
    M_ER_828_DM_15_2(44, "M-ER 828 DM-15.2", "M-ER 828"),
    M_ER_828_DM_32_5(45, "M-ER 828 DM-32.5", "M-ER 828"),
    M_ER_828_DPM_6_1(46, "M-ER 828 DPM-6.1", "M-ER 828"),
    M_ER_828_DPM_15_2(47, "M-ER 828 DPM-15.2", "M-ER 828"),
    M_ER_828_DPM_32_5(48, "M-ER 828 DPM-32.5", "M-ER 828"),
    M_ER_828_DM_6_1slash2(49, "M-ER 828 DM-6.1/2", "M-ER 828"),
    M_ER_828_DM_15_2slash5(50, "M-ER 828 DM-15.2/5", "M-ER 828"),
    M_ER_828_DM_32_5slash10(51, "M-ER 828 DM-32.5/10", "M-ER 828"),
    M_ER_828_DPM_6_1slash2(52, "M-ER 828 DPM-6.1/2", "M-ER 828"),
    M_ER_828_DPM_15_2slash5(53, "M-ER 828 DPM-15.2/5", "M-ER 828"),
    M_ER_828_DPM_32_5slash10(54, "M-ER 828 DPM-32.5/10", "M-ER 828"),

    /**
     * This is the last block; the semicolon after its final constant is required because the
     * companion object follows the constant list.
     */
    M_ER_723_PM_6_1(55, "M-ER 723 PM-6.1", "M-ER 723"),
    M_ER_723_PM_15_2(56, "M-ER 723 PM-15.2", "M-ER 723"),
    M_ER_723_PM_32_5(57, "M-ER 723 PM-32.5", "M-ER 723"),
    M_ER_723_PM_6_1slash2(58, "M-ER 723 PM-6.1/2", "M-ER 723"),
    M_ER_723_PM_15_2slash5(59, "M-ER 723 PM-15.2/5", "M-ER 723"),
    M_ER_723_PM_32_5slash10(60, "M-ER 723 PM-32.5/10", "M-ER 723"),
    M_ER_723_DM_6_1(61, "M-ER 723 DM-6.1", "M-ER 723"),
    M_ER_723_DM_15_2(62, "M-ER 723 DM-15.2", "M-ER 723"),
    M_ER_723_DM_32_5(63, "M-ER 723 DM-32.5", "M-ER 723"),
    M_ER_723_DPM_6_1(64, "M-ER 723 DPM-6.1", "M-ER 723"),
    M_ER_723_DPM_15_2(65, "M-ER 723 DPM-15.2", "M-ER 723"),
    M_ER_723_DPM_32_5(66, "M-ER 723 DPM-32.5", "M-ER 723"),
    M_ER_723_DM_6_1slash2(67, "M-ER 723 DM-6.1/2", "M-ER 723"),
    M_ER_723_DM_15_2slash5(68, "M-ER 723 DM-15.2/5", "M-ER 723"),
    M_ER_723_DM_32_5slash10(69, "M-ER 723 DM-32.5/10", "M-ER 723"),
    M_ER_723_DPM_6_1slash2(70, "M-ER 723 DPM-6.1/2", "M-ER 723"),
    M_ER_723_DPM_15_2slash5(71, "M-ER 723 DPM-15.2/5", "M-ER 723"),
    M_ER_723_DPM_32_5slash10(72, "M-ER 723 DPM-32.5/10", "M-ER 723");

    companion object: IEnumCompanion<ModelScales> {
        /**
         * Delegates to getByCodeOrNull and turns a miss, such as code 0 or 73, into an
         * IllegalArgumentException whose message includes the code.
         */
        override fun getByCode(code: Int): ModelScales {
            return getByCodeOrNull(code) ?: throw IllegalArgumentException("Model scales with code $code not found")
        }

        override fun getByCodeOrNull(code: Int): ModelScales? {
            // values() builds a fresh array on each call, and the search is a linear pass over all
            // 72 constants.
            return values().firstOrNull { it.code == code }
        }

        override fun getByNameOrNull(name: String): ModelScales? {
            // Compares against the Kotlin constant name, not modelName, and the match is
            // case-sensitive: "M_ER_725_PM_6_1" matches, but "M-ER 725 PM-6.1" returns null.
            return values().firstOrNull { it.name == name }
        }
    }
}
