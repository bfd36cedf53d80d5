/*
 * Holds an image URL, a title and a date string that may be null.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Achievement(
        val imageUrl: String,
        val title: String,
        val date: String?)
