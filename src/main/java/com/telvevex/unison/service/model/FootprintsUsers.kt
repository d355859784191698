/*
 * Wraps a required list of User values in one property.
 */
package com.telvevex.unison.service.model

data class FootprintsUsers(
    val footprintsUsers: List<User>)
