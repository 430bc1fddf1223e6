/*
 * Builds a new mutable list that holds only the given ad type; for example, 5 gives [5].
 */
package com.belvotro.baggins.helper

@Suppress("FunctionName")
fun ReloadAdByDealIdAdTypeList(adType: Int): MutableList<Int> {
  return ArrayList<Int>().apply { add(adType) }
}
