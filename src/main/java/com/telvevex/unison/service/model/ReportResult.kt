/*
 * Immutable isReport flag that defaults to true when the argument is omitted.
 */
package com.telvevex.unison.service.model

data class ReportResult(
    val isReport: Boolean = true
) {

}
