/*
 * Builds an IntArray from varargs, returning a copy instead of the vararg array itself.
 */
@file:JvmName("Arrays")

package dk.dr.radio.databinding

fun intArrayOf(vararg integers: Int): IntArray {
  return integers.copyOf()
}
