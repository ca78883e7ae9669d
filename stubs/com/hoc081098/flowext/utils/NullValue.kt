// Stand-in for io.github.hoc081098:FlowExt (no registry serves it): the NULL_VALUE marker.
package com.hoc081098.flowext.utils

/** Marks "no value yet", as distinct from a null value. */
object NULL_VALUE
