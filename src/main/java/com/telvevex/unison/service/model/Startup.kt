/*
 * Mutable startup flags and texts; every field defaults to false, 0 or an empty string.
 */
package com.telvevex.unison.service.model

data class Startup(
    var isRegistered: Boolean = false,
    var inspectCd: Int = 0,
    var isVersionUp: Boolean = false,
    var versionUpText: String = "",
    var destinationUrl: String = "",
    var isReview: Boolean = false,
    var isReject: Boolean = false,
    var loginBonus: String = ""
)
