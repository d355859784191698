/*
 * Holds one message and its optional image and video links.
 */
package com.telvevex.unison.service.model

import java.io.Serializable

/**
 * Serializable; only displayDate can be changed after construction.
 */
data class Message(
    val messageId : Int = 0,
    val isReceive: Boolean = false,
    val message: String = "",
    val messageDateTime: String = "",
    val imageUrl: String = "",
    val videoUrl: String = "",
    val videoThumbnailUrl: String = "",
    val isPointError: Boolean = false,
    var displayDate: String = ""
):Serializable
