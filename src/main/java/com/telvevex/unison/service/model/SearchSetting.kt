/*
 * Fixed Int type; the two Ints and the String are optional and reassignable.
 */
package com.telvevex.unison.service.model

data class SearchSetting(
    val type: Int,
    var intValue1: Int = 0,
    var intValue2: Int = 0,
    var stringValue: String = ""
) {
}
