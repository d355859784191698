/*
 * Holds one user's profile, flags, location and visit data as a mutable value object. Every
 * property has a default, so an empty instance can be built and then filled field by field;
 * Serializable lets Java serialization write it out.
 */
package com.telvevex.unison.service.model

import java.io.Serializable

/**
 * Height and the four profileParam fields default to -1, not 0, so a stored zero differs from the
 * default; equals and hashCode use every property, so changing one alters the hash.
 */
data class User(var userId: Int = 0,
                var sexCd: Int = 0,
                var nickName: String = "",
                var age: Int = 0,
                var address: String = "",
                var imageUrl: String = "",
                var thumbnailUrl: String = "",
                var avatarUrl: String = "",
                var videoUrl: String = "",
                var selfIntroduction: String = "",
                var height: Int = -1,
                var profileParam1: Int = -1,
                var profileParam2: Int = -1,
                var profileParam3: Int = -1,
                var profileParam4: Int = -1,
                var isFavorite: Boolean = false,
                var isUnlimited: Boolean = false,
                var isReport: Boolean = false,
                var latitude: Double = 0.0,
                var longitude: Double = 0.0,
                var distance: Double = 0.0,
                var distanceText: String = "",
                var isOpenLocation: Boolean = false,
                var isExchangeMessage: Boolean = false,
                var visitDateTime: String = "",
                var pointModeText: String = ""
) : Serializable {
}
