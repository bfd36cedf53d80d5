/*
 * Immutable teaser data whose four fields are all non-null strings.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Teaser(
    val link: String,
    val imageUrl: String,
    val title: String,
    val description: String
)
