/*
 * Immutable pair of an Int param and a sameParam flag, compared by value.
 */
package com.telvevex.unison.service.model

data class ParamImage(
    val param: Int,
    val sameParam: Boolean) {
}
