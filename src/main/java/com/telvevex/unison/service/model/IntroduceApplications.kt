/*
 * Immutable wrapper holding a list of IntroduceApplication records, possibly empty.
 */
package com.telvevex.unison.service.model

data class IntroduceApplications(
    val introduceApplications: List<IntroduceApplication>
)
