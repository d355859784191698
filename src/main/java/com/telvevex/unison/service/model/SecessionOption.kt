/*
 * Serializable id-and-title pair; defaults yield id 0 with empty title.
 */
package com.telvevex.unison.service.model

import java.io.Serializable

data class SecessionOption(
    var id: Int = 0,
    var title: String = ""
) : Serializable
