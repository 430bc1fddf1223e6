/*
 * Maps weather codes to icon types and finds the matching item in a WeatherIconsModel. A code
 * becomes a WeatherType through fixed ranges, with 1 for anything unmatched or null. The item is
 * first looked up at index type - 1 and otherwise searched for by its icon field.
 */
package com.ralviria.main.util

import com.ralviria.main.model.net.WeatherIconsModel
import com.ralviria.main.model.typedef.WeatherType

fun findWeatherItemByCode(code: Int?, model: WeatherIconsModel?): WeatherIconsModel.Item? =
  WeatherIconMatcher.findWeatherItemByCode(code, model)

object WeatherIconMatcher {

  @JvmStatic
  fun findWeatherItem(@WeatherType type: Int, model: WeatherIconsModel?): WeatherIconsModel.Item? {
    val items = model?.items
    // The fast path expects items in type order, for example type 3 at index 2. The icon check
    // rejects a misplaced item before the full search runs.
    return items?.elementAtOrNull(type - 1)?.takeIf { it.icon == type }
        ?: model?.items?.find { it.icon == type }
  }

  @JvmStatic
  fun findWeatherItemByCode(code: Int?, model: WeatherIconsModel?): WeatherIconsModel.Item? =
      findWeatherItem(toWeatherType(code), model)

  /**
   * 将天气代码转换为[WeatherType]，无法识别或超出范围时返回1
   */
  @WeatherType
  @JvmStatic
  fun toWeatherType(code: Int?): Int =
    when (code) {
      104, 154, in (500..515) -> 3
      in (400..403), in (407..410), in (457..499) -> 6
      456, in (404..406) -> 7
      in (300..301), in (305..399) -> 4
      in (151..153), in (101..103) -> 2
      in (302..304) -> 5
      else -> 1
    }

  @WeatherType
  @JvmStatic
  fun normalizeWeatherType(@WeatherType type: Int): Int = type
}
