package com.telvevex.unison.service.model

/**
 * Only type and title are required; content and helpContent default to empty, iconResourceId to 0.
 */
data class SettingItem(
    val type: Int,
    val title: String,
    val content: String = "",
    val helpContent: String = "",
    val iconResourceId: Int = 0
) {
    /** The menu screen names the icon by its drawable resource. */
    constructor(type: Int, title: String, icon: Int) : this(type, title, iconResourceId = icon)
}
