/*
 * Catalogs every supported scale model as an enum constant that carries a unique numeric code, a
 * full display name, a family name shared by all of that family's variants, a metrologic type
 * number and the code of a PrinterCalibration entry. Constants are grouped by family (725, 727,
 * 828, 723, 722, 741) and then by variant, and their codes run consecutively from 1 to 94. Callers
 * turn a stored code or a constant name back into a constant through the companion's lookups.
 * Those lookups scan the constants in declaration order, and getByCode throws where
 * getByCodeOrNull returns null.
 */
package ru.obmenia.scales.common

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

/**
 * code is the identifier the lookups match on and must stay unique, because they return the first
 * match. typePrinterCalibration holds a PrinterCalibration entry's Int code rather than the entry
 * itself, so any comparison must be made against that entry's code.
 */
enum class ModelScales(
    override val code: Int,
    val modelName: String,
    val shortModelName: String,
    val typeMetrologic: Int,
    val typePrinterCalibration: Int
) : IEnum{

    /**
     * typeMetrologic follows the capacity suffix in every family: 6_1 gives 1, 15_2 gives 2 and
     * 32_5 gives 3, while the slash forms 6_1/2, 15_2/5 and 32_5/10 give 4, 5 and 6. The same
     * number repeats across the PM, DM and DPM variants, so it does not identify a model on its
     * own.
     */
    M_ER_725_PM_6_1(1, "M-ER 725 PM-6.1", "M-ER 725", 1, PrinterCalibration.SPI_725_723.code),
    M_ER_725_PM_15_2(2, "M-ER 725 PM-15.2", "M-ER 725", 2, PrinterCalibration.SPI_725_723.code),
    M_ER_725_PM_32_5(3, "M-ER 725 PM-32.5", "M-ER 725", 3, PrinterCalibration.SPI_725_723.code),

    M_ER_725_PM_6_1slash2(4, "M-ER 725 PM-6.1/2", "M-ER 725", 4, PrinterCalibration.SPI_725_723.code),
    M_ER_725_PM_15_2slash5(5, "M-ER 725 PM-15.2/5", "M-ER 725", 5, PrinterCalibration.SPI_725_723.code),
    M_ER_725_PM_32_5slash10(6, "M-ER 725 PM-32.5/10", "M-ER 725",6, PrinterCalibration.SPI_725_723.code),

    /**
     * DM and DPM entries reuse the typeMetrologic and calibration of the PM entry with the same
     * suffix. They differ from it only in code and names.
     */
    M_ER_725_DM_6_1(7, "M-ER 725 DM-6.1", "M-ER 725", 1, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DM_15_2(8, "M-ER 725 DM-15.2", "M-ER 725", 2, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DM_32_5(9, "M-ER 725 DM-32.5", "M-ER 725", 3, PrinterCalibration.SPI_725_723.code),

    M_ER_725_DPM_6_1(10, "M-ER 725 DPM-6.1", "M-ER 725", 1, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DPM_15_2(11, "M-ER 725 DPM-15.2", "M-ER 725", 2, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DPM_32_5(12, "M-ER 725 DPM-32.5", "M-ER 725", 3, PrinterCalibration.SPI_725_723.code),

    M_ER_725_DM_6_1slash2(13, "M-ER 725 DM-6.1/2", "M-ER 725", 4, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DM_15_2slash5(14, "M-ER 725 DM-15.2/5", "M-ER 725",5, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DM_32_5slash10(15, "M-ER 725 DM-32.5/10", "M-ER 725",6, PrinterCalibration.SPI_725_723.code),

    M_ER_725_DPM_6_1slash2(16, "M-ER 725 DPM-6.1/2", "M-ER 725", 4, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DPM_15_2slash5(17, "M-ER 725 DPM-15.2/5", "M-ER 725",5, PrinterCalibration.SPI_725_723.code),
    M_ER_725_DPM_32_5slash10(18, "M-ER 725 DPM-32.5/10", "M-ER 725",6, PrinterCalibration.SPI_725_723.code),

    /**
     * Only the 727 family uses SPI_727 calibration.
     */
    M_ER_727_PM_6_1(19, "M-ER 727 PM-6.1","M-ER 727",1, PrinterCalibration.SPI_727.code),
    M_ER_727_PM_15_2(20, "M-ER 727 PM-15.2","M-ER 727",2, PrinterCalibration.SPI_727.code),
    M_ER_727_PM_32_5(21, "M-ER 727 PM-32.5","M-ER 727",3, PrinterCalibration.SPI_727.code),

    M_ER_727_PM_6_1slash2(22, "M-ER 727 PM-6.1/2","M-ER 727",4, PrinterCalibration.SPI_727.code),
    M_ER_727_PM_15_2slash5(23, "M-ER 727 PM-15.2/5","M-ER 727",5, PrinterCalibration.SPI_727.code),
    M_ER_727_PM_32_5slash10(24, "M-ER 727 PM-32.5/10","M-ER 727",6, PrinterCalibration.SPI_727.code),

    M_ER_727_DM_6_1(25, "M-ER 727 DM-6.1","M-ER 727",1, PrinterCalibration.SPI_727.code),
    M_ER_727_DM_15_2(26, "M-ER 727 DM-15.2","M-ER 727",2, PrinterCalibration.SPI_727.code),
    M_ER_727_DM_32_5(27, "M-ER 727 DM-32.5","M-ER 727",3, PrinterCalibration.SPI_727.code),

    M_ER_727_DPM_6_1(28, "M-ER 727 DPM-6.1","M-ER 727",1, PrinterCalibration.SPI_727.code),
    M_ER_727_DPM_15_2(29, "M-ER 727 DPM-15.2","M-ER 727",2, PrinterCalibration.SPI_727.code),
    M_ER_727_DPM_32_5(30, "M-ER 727 DPM-32.5","M-ER 727",3, PrinterCalibration.SPI_727.code),

    M_ER_727_DM_6_1slash2(31, "M-ER 727 DM-6.1/2","M-ER 727",4, PrinterCalibration.SPI_727.code),
    M_ER_727_DM_15_2slash5(32, "M-ER 727 DM-15.2/5","M-ER 727",5, PrinterCalibration.SPI_727.code),
    M_ER_727_DM_32_5slash10(33, "M-ER 727 DM-32.5/10","M-ER 727",6, PrinterCalibration.SPI_727.code),

    M_ER_727_DPM_6_1slash2(34, "M-ER 727 DPM-6.1/2","M-ER 727",4, PrinterCalibration.SPI_727.code),
    M_ER_727_DPM_15_2slash5(35, "M-ER 727 DPM-15.2/5","M-ER 727",5, PrinterCalibration.SPI_727.code),
    M_ER_727_DPM_32_5slash10(36, "M-ER 727 DPM-32.5/10","M-ER 727",6, PrinterCalibration.SPI_727.code),

    /**
     * Every 828 entry carries the code of PrinterCalibration.UNKNOWN rather than a calibration of
     * its own family.
     */
    M_ER_828_PM_6_1(37, "M-ER 828 PM-6.1","M-ER 828",1, PrinterCalibration.UNKNOWN.code),
    M_ER_828_PM_15_2(38, "M-ER 828 PM-15.2","M-ER 828",2, PrinterCalibration.UNKNOWN.code),
    M_ER_828_PM_32_5(39, "M-ER 828 PM-32.5","M-ER 828",3, PrinterCalibration.UNKNOWN.code),

    M_ER_828_PM_6_1slash2(40, "M-ER 828 PM-6.1/2","M-ER 828",4, PrinterCalibration.UNKNOWN.code),
    M_ER_828_PM_15_2slash5(41, "M-ER 828 PM-15.2/5","M-ER 828",5, PrinterCalibration.UNKNOWN.code),
    M_ER_828_PM_32_5slash10(42, "M-ER 828 PM-32.5/10","M-ER 828",6, PrinterCalibration.UNKNOWN.code),

    M_ER_828_DM_6_1(43, "M-ER 828 DM-6.1","M-ER 828",1, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DM_15_2(44, "M-ER 828 DM-15.2","M-ER 828",2, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DM_32_5(45, "M-ER 828 DM-32.5","M-ER 828",3, PrinterCalibration.UNKNOWN.code),

    M_ER_828_DPM_6_1(46, "M-ER 828 DPM-6.1","M-ER 828",1, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DPM_15_2(47, "M-ER 828 DPM-15.2","M-ER 828",2, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DPM_32_5(48, "M-ER 828 DPM-32.5","M-ER 828",3, PrinterCalibration.UNKNOWN.code),

    M_ER_828_DM_6_1slash2(49, "M-ER 828 DM-6.1/2","M-ER 828",4, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DM_15_2slash5(50, "M-ER 828 DM-15.2/5","M-ER 828",5, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DM_32_5slash10(51, "M-ER 828 DM-32.5/10","M-ER 828",6, PrinterCalibration.UNKNOWN.code),

    M_ER_828_DPM_6_1slash2(52, "M-ER 828 DPM-6.1/2","M-ER 828",4, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DPM_15_2slash5(53, "M-ER 828 DPM-15.2/5","M-ER 828",5, PrinterCalibration.UNKNOWN.code),
    M_ER_828_DPM_32_5slash10(54, "M-ER 828 DPM-32.5/10", "M-ER 828",6, PrinterCalibration.UNKNOWN.code),

    /**
     * The 723 entries share SPI_725_723 with the 725 family, so the calibration code alone cannot
     * tell these two families apart. shortModelName does tell them apart.
     */
    M_ER_723_PM_6_1(55, "M-ER 723 PM-6.1","M-ER 723",1, PrinterCalibration.SPI_725_723.code),
    M_ER_723_PM_15_2(56, "M-ER 723 PM-15.2","M-ER 723",2, PrinterCalibration.SPI_725_723.code),
    M_ER_723_PM_32_5(57, "M-ER 723 PM-32.5","M-ER 723",3, PrinterCalibration.SPI_725_723.code),

    M_ER_723_PM_6_1slash2(58, "M-ER 723 PM-6.1/2","M-ER 723",4, PrinterCalibration.SPI_725_723.code),
    M_ER_723_PM_15_2slash5(59, "M-ER 723 PM-15.2/5","M-ER 723",5, PrinterCalibration.SPI_725_723.code),
    M_ER_723_PM_32_5slash10(60, "M-ER 723 PM-32.5/10","M-ER 723",6, PrinterCalibration.SPI_725_723.code),

    M_ER_723_DM_6_1(61, "M-ER 723 DM-6.1","M-ER 723",1, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DM_15_2(62, "M-ER 723 DM-15.2","M-ER 723",2, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DM_32_5(63, "M-ER 723 DM-32.5","M-ER 723",3, PrinterCalibration.SPI_725_723.code),

    M_ER_723_DPM_6_1(64, "M-ER 723 DPM-6.1","M-ER 723",1, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DPM_15_2(65, "M-ER 723 DPM-15.2","M-ER 723",2, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DPM_32_5(66, "M-ER 723 DPM-32.5","M-ER 723",3, PrinterCalibration.SPI_725_723.code),

    M_ER_723_DM_6_1slash2(67, "M-ER 723 DM-6.1/2","M-ER 723",4, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DM_15_2slash5(68, "M-ER 723 DM-15.2/5","M-ER 723",5, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DM_32_5slash10(69, "M-ER 723 DM-32.5/10","M-ER 723",6, PrinterCalibration.SPI_725_723.code),

    M_ER_723_DPM_6_1slash2(70, "M-ER 723 DPM-6.1/2","M-ER 723",4, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DPM_15_2slash5(71, "M-ER 723 DPM-15.2/5","M-ER 723",5, PrinterCalibration.SPI_725_723.code),
    M_ER_723_DPM_32_5slash10(72, "M-ER 723 DPM-32.5/10","M-ER 723", 6, PrinterCalibration.SPI_725_723.code),

    //-----------------------------ER 722--------------------------------------------------------------------------------------------------
    M_ER_722_PM_6_1(73, "M-ER 722 PM-6.1", "M-ER 722", 1, PrinterCalibration.SPI_722.code),
    /**
     * Every 722 entry uses SPI_722. The block's codes run from 73 to 90 and keep the same
     * suffix-to-typeMetrologic mapping as the other families.
     */
    M_ER_722_PM_15_2(74, "M-ER 722 PM-15.2","M-ER 722",2, PrinterCalibration.SPI_722.code),
    M_ER_722_PM_32_5(75, "M-ER 722 PM-32.5", "M-ER 722", 3, PrinterCalibration.SPI_722.code),

    M_ER_722_PM_6_1slash2(76, "M-ER 722 PM-6.1/2", "M-ER 722", 4, PrinterCalibration.SPI_722.code),
    M_ER_722_PM_15_2slash5(77, "M-ER 722 PM-15.2/5", "M-ER 722", 5, PrinterCalibration.SPI_722.code),
    M_ER_722_PM_32_5slash10(78, "M-ER 722 PM-32.5/10","M-ER 722", 6, PrinterCalibration.SPI_722.code),

    M_ER_722_DM_6_1(79, "M-ER 722 DM-6.1","M-ER 722" , 1, PrinterCalibration.SPI_722.code),
    M_ER_722_DM_15_2(80, "M-ER 722 DM-15.2", "M-ER 722", 2, PrinterCalibration.SPI_722.code),
    M_ER_722_DM_32_5(81, "M-ER 722 DM-32.5","M-ER 722" , 3, PrinterCalibration.SPI_722.code),

    M_ER_722_DPM_6_1(82, "M-ER 722 DPM-6.1", "M-ER 722", 1, PrinterCalibration.SPI_722.code),
    M_ER_722_DPM_15_2(83, "M-ER 722 DPM-15.2", "M-ER 722", 2, PrinterCalibration.SPI_722.code),
    M_ER_722_DPM_32_5(84, "M-ER 722 DPM-32.5", "M-ER 722", 3, PrinterCalibration.SPI_722.code),

    M_ER_722_DM_6_1slash2(85, "M-ER 722 DM-6.1/2", "M-ER 722", 4, PrinterCalibration.SPI_722.code),
    M_ER_722_DM_15_2slash5(86, "M-ER 722 DM-15.2/5","M-ER 722",5, PrinterCalibration.SPI_722.code),
    M_ER_722_DM_32_5slash10(87, "M-ER 722 DM-32.5/10", "M-ER 722",6, PrinterCalibration.SPI_722.code),

    M_ER_722_DPM_6_1slash2(88, "M-ER 722 DPM-6.1/2", "M-ER 722", 4, PrinterCalibration.SPI_722.code),
    M_ER_722_DPM_15_2slash5(89, "M-ER 722 DPM-15.2/5", "M-ER 722",5, PrinterCalibration.SPI_722.code),
    M_ER_722_DPM_32_5slash10(90, "M-ER 722 DPM-32.5/10","M-ER 722", 6, PrinterCalibration.SPI_722.code),

    //-----------------------------ER 741M--------------------------------------------------------------------------------------------------
    M_ER_741M_15_2(91, "M-ER 741M 15.2", "M-ER 741", 2, PrinterCalibration.SPI_741.code),
    /**
     * The 741 entries come only in the 15_2 and 32_5 capacities, so their typeMetrologic is 2 or
     * 3. Both the 741M and 741DM names share the shortModelName "M-ER 741", so grouping by that
     * field merges them.
     */
    M_ER_741M_32_5(92, "M-ER 741M 32.5", "M-ER 741", 3, PrinterCalibration.SPI_741.code),

    /**
     * The 741DM entries repeat the 741M metrologic and SPI_741 values and differ only in code and
     * names.
     */
    M_ER_741DM_15_2(93, "M-ER 741DM 15.2", "M-ER 741", 2, PrinterCalibration.SPI_741.code),
    M_ER_741DM_32_5(94, "M-ER 741DM 32.5", "M-ER 741", 3, PrinterCalibration.SPI_741.code),


    /**
     * This semicolon ends the entry list and is required because the enum declares a body after
     * it.
     */
    ;
    /**
     * Because the companion implements IEnumCompanion, these lookups are called on the type
     * itself, for example ModelScales.getByCode(3).
     */
    companion object : IEnumCompanion<ModelScales>{
        /**
         * Throws IllegalArgumentException for any code outside 1..94; for example, getByCode(95)
         * fails. Use getByCodeOrNull where an unknown code should be handled rather than thrown.
         */
        override fun getByCode(code: Int): ModelScales {
            return getByCodeOrNull(code) ?: throw IllegalArgumentException("Model scales with code $code not found")
        }

        /**
         * Does a linear search over values(), which builds a new array on each call. Codes are
         * unique, so at most one entry matches; for example, 55 returns M_ER_723_PM_6_1.
         */
        override fun getByCodeOrNull(code: Int): ModelScales? {
            return values().firstOrNull { it.code == code }
        }

        /**
         * Matches the Kotlin constant name, case-sensitively, and not modelName. "M_ER_725_PM_6_1"
         * returns that entry, while "M-ER 725 PM-6.1" returns null.
         */
        override fun getByNameOrNull(name: String): ModelScales? {
            return values().firstOrNull { it.name == name }
        }
    }
}
