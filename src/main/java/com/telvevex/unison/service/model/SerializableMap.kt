/*
 * Serializable Int-to-String map plus a selected key defaulting to 0.
 */
package com.telvevex.unison.service.model

import java.io.Serializable

data class SerializableMap(
    val maps: Map<Int, String>,
    val selectedKey: Int = 0
) : Serializable
