/*
 * Wraps a read-only list of User records in one object.
 */
package com.telvevex.unison.service.model

data class Users(
    val users: List<User>
)
