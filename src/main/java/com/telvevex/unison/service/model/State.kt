/*
 * Sealed states; SuccessModel holds an untyped result, Failed holds an Error.
 */
package com.telvevex.unison.service.model

sealed class State {
    object NotYet : State()
    object Loading : State()
    object Success : State()
    data class SuccessModel(val model: Any) : State()
    data class Failed(val error: Error) : State()
}
