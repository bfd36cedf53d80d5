/*
 * Holds three Int values for image, title and subtitle, all declared as mutable var.
 */
package com.ixvoza.missiongreen.presentation.entities

data class IntroPageItem(var image: Int, var title: Int, var subtitle: Int)
