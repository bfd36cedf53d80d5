/*
 * Pairs a text description with an image URL; neither may be null.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Equivalent(
        val description: String,
        val imageUrl: String
)
