/*
 * Immutable holder of four values that supports destructuring through component1 to component4 and
 * compares and hashes by value; it serializes only when all four values are serializable.
 */
package com.ralviria.main.util

import java.io.Serializable

class Quadruple<out A, out B, out C, out D>(
  val first: A,
  val second: B,
  val third: C,
  val forth: D
) : Serializable {

  operator fun component1(): A = first

  operator fun component2(): B = second

  operator fun component3(): C = third

  operator fun component4(): D = forth

  override fun toString(): String = "($first, $second, $third,$forth)"

  /**
   * Compares field by field with ==, which handles nulls, so two instances holding equal values
   * are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Quadruple<*, *, *, *>) {
      return false
    }
    if (first != other.first) return false
    if (second != other.second) return false
    if (third != other.third) return false
    if (forth != other.forth) return false
    return true
  }

  /**
   * Null fields count as 0 in this hash, which multiplies by 31 at each step and stays consistent
   * with equals.
   */
  override fun hashCode(): Int {
    var result = first?.hashCode() ?: 0
    result = 31 * result + (second?.hashCode() ?: 0)
    result = 31 * result + (third?.hashCode() ?: 0)
    result = 31 * result + (forth?.hashCode() ?: 0)
    return result
  }

  companion object {
    private const val serialVersionUID: Long = 7056617562540415723L
  }
}
