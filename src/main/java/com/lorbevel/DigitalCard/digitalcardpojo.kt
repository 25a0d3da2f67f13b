/*
 * Immutable url and text pair with value-based equality.
 */
package com.lorbevel.DigitalCard

data class digitalcardpojo(
    val url: String,
    val text: String
) {
}
