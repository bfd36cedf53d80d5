/*
 * Describes a tutorial slide as three Android resource IDs and predefines four slides, one for
 * each bottom-navigation tab.
 */
package com.ixvoza.missiongreen.presentation.entities

import com.ixvoza.missiongreen.R

/**
 * Each field is an integer resource ID, not text or an image, so it must be resolved through
 * resources before it is shown.
 */
data class TutorialItem(
    val title: Int,
    val description: Int,
    val icon: Int
) {
    /**
     * The four tutorial slides, one per bottom-navigation tab: the tab's label, its tip text and
     * its icon.
     */
    companion object {
        /**
         * The slides are separate properties rather than a list, so any screen that shows them has
         * to gather them and choose their order itself.
         */
        val FirstSlide = TutorialItem(
            title = R.string.bottom_navigation_mission,
            description = R.string.tips_mission_text,
            icon = R.drawable.ic_navigation_mission
        )
        val SecondSlide = TutorialItem(
            title = R.string.bottom_navigation_tasks,
            description = R.string.tips_tasks_text,
            icon = R.drawable.ic_navigation_tasks
        )
        val ThirdSlide = TutorialItem(
            title = R.string.bottom_navigation_impact,
            description = R.string.tips_impact_text,
            icon = R.drawable.ic_navigation_impact
        )
        val FourthSlide = TutorialItem(
            title = R.string.bottom_navigation_backpack,
            description = R.string.tips_backpack_text,
            icon = R.drawable.ic_navigation_backpack
        )
    }
}
