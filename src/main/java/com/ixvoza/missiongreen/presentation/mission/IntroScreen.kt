/*
 * Shows a three-page swipeable introduction that ends in a continue button. The lazy `pages` list
 * supplies both the pager's page count and each page's image, title and subtitle. The pager state
 * drives a bottom overlay that shows indicator dots on every page but the last. On the last page
 * it shows a button that calls the caller's finish callback instead.
 */
package com.ixvoza.missiongreen.presentation.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.IntroPage
import com.ixvoza.missiongreen.presentation.composables.MGButton
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.entities.IntroPageItem

/**
 * Built once, on first access. List order is page order, so each item's index is its pager page
 * index.
 */
private val pages: List<IntroPageItem> by lazy {
    listOf(
        IntroPageItem(
            R.drawable.intro_background_1,
            R.string.introduction_title1,
            R.string.introduction_subtitle1
        ),

        IntroPageItem(
            R.drawable.intro_background_2,
            R.string.introduction_title2,
            R.string.introduction_subtitle2
        ),

        IntroPageItem(
            R.drawable.intro_background_3,
            R.string.introduction_title3,
            R.string.introduction_subtitle3
        )
    )
}

/**
 * The caller's modifier applies only to the outer full-screen Box. The finish callback runs only
 * from the last page's button.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun IntroScreen(
    onFinishButton: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The page count comes from pages.size, so each index the pager passes to its content lambda
    // is valid for `pages`. Adding an item adds both a page and a dot.
    val state = rememberPagerState(pageCount = pages.size)

    // The overlay Box comes after the pager, so it draws on top, aligned to the bottom edge.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        HorizontalPager(state = state) { page ->
            IntroPage(
                pages[page].image,
                stringResource(pages[page].title),
                stringResource(pages[page].subtitle)
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = MGSpacings.padding_content_vertical)
                .padding(bottom = 64.dp),
            contentAlignment = Alignment.Center
        ) {
            // currentPage is zero-based. With three pages, pages 0 and 1 show dots, while page 2
            // gives 2 + 1 == 3 and shows the button. With a single page, the button shows at once.
            if (state.currentPage + 1 != state.pageCount) {
                // Page indicator dots, the current page highlighted
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = dimensionResource(R.dimen.button_height_compose)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // One dot per page index, from 0 to pageCount - 1.
                    for (i in 0 until state.pageCount) {
                        // The padding comes before clip, so it stays outside the circle and leaves
                        // 24 dp between dots. The background comes after clip, so the colour fills
                        // only the 10 dp circle.
                        Spacer(
                            Modifier
                                .padding(horizontal = 12.dp)
                                .clip(CircleShape)
                                .size(10.dp)
                                .background(
                                    if (state.currentPage == i) MGColors.mission_green
                                    else MGColors.white
                                )
                        )
                    }
                }
            } else {
                MGButton(
                    stringResource(R.string.introduction_button_continue),
                    null,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onFinishButton
                )
            }

        }
    }

}
