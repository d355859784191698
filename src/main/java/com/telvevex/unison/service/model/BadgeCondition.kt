/*
 * Carries four datetime strings, and only latestInformationDatetime can be reassigned after
 * construction.
 */
package com.telvevex.unison.service.model

data class BadgeCondition(
    val latestAddFavoriteDatetime: String,
    val latestFavoriteMessageDatetime: String,
    val latestCrossingDatetime: String,
    var latestInformationDatetime: String
)
