/*
 * Carries one recommendation as four immutable strings: title, link, description and image URL.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Recommendation(val title: String, val link: String, val description: String, val imageUrl: String)
