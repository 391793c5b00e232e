/*
 * One saved doubt; it prints as its question, or as empty text when the question is missing.
 */
package com.valmerix.model

class SaveDoubtList(val question: String? = null) {
    override fun toString() = question ?: ""
}
