/*
 * Same shape as ModifyProfileResult: one success flag, true by default.
 */
package com.telvevex.unison.service.model

data class ModifyUserResult(
    val isSuccess: Boolean = true
)
