/*
 * Exposes the app's color resources as composable getters, so each read looks the color up through
 * colorResource in the current composition instead of holding a cached value. Because every getter
 * is @Composable, these colors can only be read from inside composable code.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.ixvoza.missiongreen.R

object MGColors {
    val vodafone_red @Composable get() = colorResource(id = R.color.vodafone_red)
    val vodafone_grey @Composable get() = colorResource(id = R.color.vodafone_grey)
    val extra_dark_grey @Composable get() = colorResource(id = R.color.extra_dark_grey)
    val dark_grey @Composable get() = colorResource(id = R.color.dark_grey)
    val anthracite @Composable get() = colorResource(id = R.color.anthracite)
    val aluminium @Composable get() = colorResource(id = R.color.aluminium)
    val platinum @Composable get() = colorResource(id = R.color.platinum)
    val light_grey @Composable get() = colorResource(id = R.color.light_grey)
    val mission_green @Composable get() = colorResource(id = R.color.mission_green)
    val ui_green @Composable get() = colorResource(id = R.color.ui_green)
    val turquoise @Composable get() = colorResource(id = R.color.turquoise)
    /**
     * The property name is shorter than the resource it reads, turquoise_opacitiy_20, so search by
     * the resource name when changing it.
     */
    val turquoise_20 @Composable get() = colorResource(id = R.color.turquoise_opacitiy_20)
    val white @Composable get() = colorResource(id = R.color.white)
    val black @Composable get() = colorResource(id = R.color.black)
    val black_45 @Composable get() = colorResource(id = R.color.black_opacity_45)
    val black_60 @Composable get() = colorResource(id = R.color.black_opacity_60)
    /**
     * onImage has no resource of its own and reads the white getter, so it changes whenever
     * R.color.white does.
     */
    val onImage @Composable get() = white
    val appbar_background @Composable get() = colorResource(id = R.color.appbar_background)
    val mid_grey @Composable get() = colorResource(id = R.color.mid_grey)
}
