/*
 * Carries a single success flag that is true unless set otherwise.
 */
package com.telvevex.unison.service.model

data class ModifyProfileResult(
    val isSuccess: Boolean = true
)
