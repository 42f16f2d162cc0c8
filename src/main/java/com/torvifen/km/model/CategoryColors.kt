/*
 * Wraps a list of colour values stored as Int entries.
 */
package com.torvifen.km.model

data class CategoryColors(val colors: List<Int>)
