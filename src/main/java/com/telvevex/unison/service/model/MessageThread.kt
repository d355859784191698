/*
 * Summarizes one message thread: the other user's profile details, the latest message and its
 * flags.
 */
package com.telvevex.unison.service.model

/**
 * Every field has a default; isUnread alone is mutable.
 */
data class MessageThread(
    val messageId: Int = 0,
    val messageType: Int = 0,
    val userId: Int = 0,
    val sexCd: Int = 0,
    val nickName: String = "",
    val distance: String = "",
    val address: String = "",
    val imageUrl: String = "",
    val message: String = "",
    val messageDateTime: String = "",
    val isFavorite: Boolean = false,
    val isReceived: Boolean = false,
    var isUnread: Boolean = false,
    val attachmentType: Int = 0,
    val pointModeText: String = "",
    val isInquiry: Boolean = false,
    val age: Int = 0
)
