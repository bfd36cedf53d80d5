/*
 * Holds four tutorial pager pages: mission, tasks, impact and backpack. Each page is a composable
 * that builds one TutorialDialogPagerItem from a title string, a description string and an icon
 * drawable.
 */
package com.ixvoza.missiongreen.presentation.mission.tutorial

import androidx.compose.runtime.Composable
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.entities.TutorialItem

object TutorialDialogPages {
  /**
   * Each page is a var, so code in this module can replace a page's content. Callers get whichever
   * lambda is stored at the moment they read it.
   */
  internal var missionPage: @Composable () -> Unit = {
    TutorialDialogPagerItem(tutorialItem = TutorialItem(title =
        R.string.bottom_navigation_mission, description = R.string.tips_mission_text,
        icon = R.drawable.ic_navigation_mission))
  }

  internal var tasksPage: @Composable () -> Unit = {
    TutorialDialogPagerItem(tutorialItem = TutorialItem(title =
        R.string.bottom_navigation_tasks, description = R.string.tips_tasks_text,
        icon = R.drawable.ic_navigation_tasks))
  }

  internal var impactPage: @Composable () -> Unit = {
    TutorialDialogPagerItem(tutorialItem = TutorialItem(title =
        R.string.bottom_navigation_impact, description = R.string.tips_impact_text,
        icon = R.drawable.ic_navigation_impact))
  }

  internal var backpackPage: @Composable () -> Unit = {
    TutorialDialogPagerItem(tutorialItem = TutorialItem(title =
        R.string.bottom_navigation_backpack, description = R.string.tips_backpack_text,
        icon = R.drawable.ic_navigation_backpack))
  }
}
