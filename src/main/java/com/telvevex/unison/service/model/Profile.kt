/*
 * Wraps a UserProfile with an Int and a String that callers may reassign after construction.
 */
package com.telvevex.unison.service.model

data class Profile(
    val userProfile: UserProfile,
    var intValue: Int = 0,
    var content: String = ""
) {
}
