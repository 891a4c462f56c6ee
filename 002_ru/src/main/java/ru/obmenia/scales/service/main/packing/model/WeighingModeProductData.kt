/*
 * Holds one product's weighing-mode values, mostly as strings, and converts its date strings to
 * and from Date with its own date and date-time patterns. getDateBy turns stored strings into
 * dates, and the formatting methods turn dates back into strings. recalculateShelfLife turns a
 * manufacture/sell-by pair into shelfLife in the unit that shelfLifeType names; when the span is
 * not a whole number of that unit, it falls back to days or hours and rewrites shelfLifeType.
 * recalculateSellByDate stores a computed date back as text, and updateMinMaxWeight fills missing
 * weight bounds for piece goods from weightOne.
 */
package ru.obmenia.scales.service.main.packing.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType
import ru.obmenia.scales.service.dto.ProductDto

/**
 * Each annotation records the field's logical type, which can differ from its Kotlin type: prices,
 * tare and weights are Double by annotation but kept as decimal strings, and dates are kept as
 * strings.
 */
data class WeighingModeProductData(
  @WeighingModeDataTypeAnnotation(type = Int::class)
  var id: Int = 0,

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var code: Int = 0,

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var plu: Int? = null,

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var buttonNumber: Int? = null,

  @WeighingModeDataTypeAnnotation(type = String::class)
  var name: String = "",

  @WeighingModeDataTypeAnnotation(type = Double::class)
  var price: String = "0.00",

  @WeighingModeDataTypeAnnotation(type = Double::class)
  var discountPrice: String = "0.00",

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var shelfLife: Int = 0,

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var shelfLifeType: Int = ShelfLifeType.NOT_LIMITED.code,

  @WeighingModeDataTypeAnnotation(type = Double::class)
  var productTare: String = "0.000",

  @WeighingModeDataTypeAnnotation(type = Date::class)
  var manufactureDate: String? = null,

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var type: Int = ProductType.WEIGHT.code,

  @WeighingModeDataTypeAnnotation(type = Date::class)
  var packingDate: String? = null,

  @WeighingModeDataTypeAnnotation(type = Date::class)
  var sellByDate: String? = null,

  @WeighingModeDataTypeAnnotation(type = Int::class)
  var categoryId: Int? = null,

  @WeighingModeDataTypeAnnotation(type = String::class)
  var categoryName: String? = null,

  @WeighingModeDataTypeAnnotation(type = String::class)
  var message: String? = null,

  @WeighingModeDataTypeAnnotation(type = String::class)
  var additionProductData: String? = null,

  @WeighingModeDataTypeAnnotation(type = String::class)
  var dateFormat: String = "dd.MM.yy",

  @WeighingModeDataTypeAnnotation(type = String::class)
  var dateTimeFormat: String = "dd.MM.yy HH:mm",

  @WeighingModeDataTypeAnnotation(type = Double::class)
  var weightOne: String = "0.000", //вес одного изделия

  @WeighingModeDataTypeAnnotation(type = Long::class)
  var numberOfMarkingCodes: Long = 0,

  @WeighingModeDataTypeAnnotation(type = Double::class)
  var minWeight: String? = null,

  @WeighingModeDataTypeAnnotation(type = Double::class)
  var maxWeight: String? = null,
) {

  // A blank manufactureDate is parsed as the current moment, so the result is counted from now in
  // that case.
  fun getShelfLifeDate(): Date? {
    val manufactureDateAsDate = getDateBy(manufactureDate)
    return ProductDto.calculateShelfLifeDate(
      manufactureDateAsDate,
      shelfLife,
      ShelfLifeType.getByCode(shelfLifeType)
    )
  }

  fun getManufactureDate(): Date {
    return getDateBy(manufactureDate)
  }

  fun getSellByDate(): Date {
    return getDateBy(sellByDate)

  }

  // Null or blank input gives the current time rather than null. A string with a space that is
  // longer than nine characters, such as "01.02.24 10:30", is read with dateTimeFormat; "01.02.24"
  // is read with dateFormat. A string that does not match the chosen pattern makes
  // SimpleDateFormat.parse throw ParseException.
  fun getDateBy(dateStr: String?): Date {
    if (dateStr == null || dateStr.isBlank()) {
      return Date()
    }
    val formatter = if (dateStr.contains(" ") && dateStr.length > 9) SimpleDateFormat(dateTimeFormat) else SimpleDateFormat(dateFormat)
    return formatter.parse(dateStr) ?: Date()
  }

  // A null date formats the current time, mirroring getDateBy's fallback.
  fun getStringByDate(date: Date?): String {
    return if (date != null) SimpleDateFormat(dateFormat, Locale.getDefault()).format(date)
    else SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date())
  }

  fun getStringByDateTime(date: Date?): String {
    return if (date != null) SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(date)
    else SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(Date())
  }

  // The date is stored with dateTimeFormat, so with the default patterns getDateBy later reads it
  // back by the date-time branch.
  fun recalculateSellByDate(shelfLifeDate: Date) {
    if (shelfLifeType == ShelfLifeType.NOT_LIMITED.code) {
      sellByDate = null
      shelfLife = 0
    } else {
      sellByDate = getStringByDateTime(shelfLifeDate)
    }
  }

  private fun getCalendarByDate(date: Date): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
  }

  fun recalculateShelfLife(manufactureDate: Date, sellByDate: Date) {
    // Both spans are truncated toward zero from the millisecond difference; for example, 36 hours
    // apart gives days = 1 and hours = 36.
    val days = ((sellByDate.time.milliseconds - manufactureDate.time.milliseconds).inWholeMilliseconds / 86400000).toInt()
    val hours = ((sellByDate.time.milliseconds - manufactureDate.time.milliseconds).inWholeMilliseconds / 3600000).toInt()

    if (shelfLifeType == ShelfLifeType.HOURS.code) {
      convertToDaysOrHours(days, hours)
    } else if (shelfLifeType == ShelfLifeType.DAYS.code) {
      convertToDaysOrHours(days, hours)
    } else if (shelfLifeType == ShelfLifeType.WEEKS.code) {
      // Weeks count only for a positive whole number of weeks: 14 days gives 2, and 10 days falls
      // back to days or hours.
      days.rem(7).let { reminder ->
        if (days > 0 && reminder == 0) {
          shelfLife = days.div(7)
        } else {
          convertToDaysOrHours(days, hours)
        }
      }
    } else if (shelfLifeType == ShelfLifeType.MONTHS.code) {
      val startDate: Calendar = getCalendarByDate(manufactureDate)
      val endDate: Calendar = getCalendarByDate(sellByDate)

      val diffYear = endDate[Calendar.YEAR] - startDate[Calendar.YEAR]
      val diffMonth = endDate[Calendar.MONTH] - startDate[Calendar.MONTH]
      val diffDay = endDate[Calendar.DAY_OF_MONTH] - startDate[Calendar.DAY_OF_MONTH]

      // Whole months only when the day of month matches
      var isCalculatedMonth = false

      // Whole months are counted only when the day of month matches and the month or the year
      // differs.
      if (diffDay == 0 && diffMonth != 0 && diffYear != 0) isCalculatedMonth = true
      else if (diffDay == 0 && diffMonth != 0) isCalculatedMonth = true
      else if (diffDay == 0 && diffYear != 0) isCalculatedMonth = true

      if (isCalculatedMonth) {
        // Years become months plus the month difference, which may be negative: November 2023 to
        // February 2024 gives 12 + (1 − 10) = 3.
        shelfLife = endDate[Calendar.YEAR] - startDate[Calendar.YEAR]
        shelfLife = shelfLife * 12 + (endDate[Calendar.MONTH] - startDate[Calendar.MONTH])
      } else {
        convertToDaysOrHours(days, hours)
      }

    } else if (shelfLifeType == ShelfLifeType.YEARS.code) {
      val startDate: Calendar = getCalendarByDate(manufactureDate)
      val endDate: Calendar = getCalendarByDate(sellByDate)
      val diffYear = endDate[Calendar.YEAR] - startDate[Calendar.YEAR]
      // Shifting the start by the year difference must land exactly on the end, time of day
      // included, for whole years to count; for example, 10 May 2022 to 10 May 2025 gives 3.
      startDate.add(Calendar.YEAR, diffYear)
      if (startDate == endDate) {
        shelfLife = if (
          endDate[Calendar.MONTH] < startDate[Calendar.MONTH] ||
          (
              endDate[Calendar.MONTH] == startDate[Calendar.MONTH] &&
                endDate[Calendar.DAY_OF_MONTH] < startDate[Calendar.DAY_OF_MONTH]
            )
        ) {
          diffYear - 1
        } else {
          diffYear
        }
      } else {
        convertToDaysOrHours(days, hours)
      }
    } else if (shelfLifeType == ShelfLifeType.NOT_LIMITED.code) {
      this.sellByDate = null
      shelfLife = 0
    }
  }

  // Shared fallback that may change the unit: 48 hours becomes DAYS 2, while 36 hours or any span
  // under one day becomes HOURS with the raw hour count.
  private fun convertToDaysOrHours(days: Int, hours: Int) {
    if (days >= 1 && hours.rem(24) == 0) {
      shelfLifeType = ShelfLifeType.DAYS.code
      shelfLife = days
    } else {
      shelfLifeType = ShelfLifeType.HOURS.code
      shelfLife = hours
    }
  }

  // Acts only on piece products with a positive weightOne, and only replaces a bound that is empty
  // or parses to zero. For weightOne 0.5, min becomes 0.251 and max becomes 0.749. The comma
  // replacement is needed because String.format uses the default locale, which may print a decimal
  // comma.
  fun updateMinMaxWeight() {
    if (type == ProductType.PIECE.code) {
      if (weightOne.isEmpty()) weightOne = "0.00"
      if (weightOne != "0.000" && weightOne.toDouble() > 0.0) {
        if (minWeight.isNullOrEmpty() || this.minWeight?.replace(",", ".")?.toDouble() == 0.0) {
          val weight = weightOne.toDouble()
          minWeight = String.format("%.3f", weight - weight / 2 + 0.001).replace(",", ".")
        }
      }
      if (weightOne != "0.000" && weightOne.toDouble() > 0.0) {
        if (maxWeight.isNullOrEmpty() || this.maxWeight?.replace(",", ".")?.toDouble() == 0.0) {
          val weight = weightOne.toDouble()
          maxWeight = String.format("%.3f", weight + weight / 2 - 0.001).replace(",", ".")
        }
      }
    }
  }
}
