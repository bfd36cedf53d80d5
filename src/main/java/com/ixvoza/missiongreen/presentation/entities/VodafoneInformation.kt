/*
 * Groups an image URL, a description and a link, all kept as strings.
 */
package com.ixvoza.missiongreen.presentation.entities

data class VodafoneInformation(
    val imageUrl: String,
    val description: String,
    val link: String,
)
