/*
 * Shows a tutorial card over a dimmed screen, leaving a clear cutout over the bottom-navigation
 * tab that matches the current tutorial page. TutorialDialogView creates one PagerState and passes
 * it to the pager, the indicator and button section, and the dimming drawer. Swiping, the dots,
 * the final button and the cutout therefore all follow the same page. The cutout is drawn from
 * currentPage plus currentPageOffset, so it slides between tabs while a swipe is in progress. The
 * last page replaces the dots with a button that calls onButtonClick, and the close icon calls
 * onCloseClick.
 */
package com.ixvoza.missiongreen.presentation.mission.tutorial

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.entities.TutorialItem

@ExperimentalAnimationApi
@Composable
fun TutorialDialogView(
    pagerItems: List<TutorialItem>,
    bottomNavSize: IntSize,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val pageCount = pagerItems.size
    // The page count is taken from the list once and held in the remembered state that every child
    // below reads.
    val pagerState = rememberPagerState(pageCount)
    // Treats the bottom bar as four equal tabs and makes the cutout 80% of one tab. The division
    // is on Int first, so a width of 1080 or 1081 both give 270, then 216px.
    val bottomNavItemWidth = bottomNavSize.width / 4 * 0.8f
    // The cutout is 90% of the bar height and sits 5% above its bottom, which centres it
    // vertically. For a 200px bar it is 180px tall with 10px above and below.
    val bottomNavItemHeight = bottomNavSize.height * 0.9f
    val bottomNavItemYOffset = bottomNavSize.height * 0.05f

    val boxModifier = Modifier
        .fillMaxSize()
        .composed {
            // Pads for the navigation bars on the start, end and bottom but not the top. Because
            // drawBehind comes after this padding, the dimming and its bottom edge stay inside the
            // padded area, not under the system bar.
            val windowInsets = LocalWindowInsets.current
            val paddingValue = rememberInsetsPaddingValues(
                windowInsets.navigationBars,
                applyStart = true,
                applyTop = false,
                applyEnd = true,
                applyBottom = true
            )
            padding(paddingValue)
        }
        .drawBehind {
            // Dims the whole area except a cutout over the bottom navigation item of the current page
            val tabWidth = size.width / 4
            // Centres the cutout inside its tab. With a 270px tab and a 216px cutout, this gives
            // 27px on each side.
            val indicatorOffset = (tabWidth - bottomNavItemWidth) / 2
            // This is the cutout's left edge for a settled page. For page 2 it is 2 * 270 + 27 =
            // 567.
            val position = (pagerState.currentPage * tabWidth) + indicatorOffset

            // The path starts at the origin and goes down the left edge, along the bottom to the
            // cutout, then around the cutout rectangle and back down. It then continues to the
            // bottom-right and top-right corners and home. The rectangle is walked in the opposite
            // direction to the outer edge, so it is left undimmed while the rest is filled.
            val path = Path().apply {
                lineTo(0f, size.height)
                // Adding currentPageOffset times the tab width moves the cutout during a drag. An
                // offset of 0.5 from page 0 shifts it half a tab, 135px for a 270px tab.
                lineTo(position + pagerState.currentPageOffset * tabWidth, size.height)
                lineTo(
                    position + pagerState.currentPageOffset * tabWidth,
                    size.height - bottomNavItemYOffset
                )
                lineTo(
                    position + pagerState.currentPageOffset * tabWidth,
                    size.height - bottomNavItemHeight - bottomNavItemYOffset
                )
                lineTo(
                    position + bottomNavItemWidth + pagerState.currentPageOffset * tabWidth,
                    size.height - bottomNavItemHeight - bottomNavItemYOffset
                )
                lineTo(
                    position + bottomNavItemWidth + pagerState.currentPageOffset * tabWidth,
                    size.height - bottomNavItemYOffset
                )
                // This returns along the cutout's bottom edge to its left side, closing the
                // rectangle before the path drops back to the screen bottom.
                lineTo(
                    position + pagerState.currentPageOffset * tabWidth,
                    size.height - bottomNavItemYOffset
                )
                lineTo(
                    position + pagerState.currentPageOffset * tabWidth,
                    size.height
                )
                lineTo(size.width, size.height)
                lineTo(size.width, 0f)
                lineTo(0f, 0f)
            }
            // Fills everything outside the cutout with 30% black.
            drawPath(path, Color.Black.copy(alpha = 0.3f))
        }

    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {

        // The card has a fixed height from resources and sits centred in the full-screen box above
        // the dimmed layer.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.tutorial_height))
                .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CloseButton(onCloseClick = onCloseClick)

                TutorialHeadline(modifier = Modifier.padding(start = 16.dp, end = 16.dp))

                // weight(1f) gives the pager whatever height is left in the fixed-height card
                // after the close button, headline and bottom section.
                TutorialHorizontalPager(
                    pagerItems = pagerItems,
                    pagerState = pagerState,
                    modifier = Modifier.weight(1f)
                )

                TutorialIndicatorAndButtonSection(
                    pagerItems = pagerItems,
                    pagerState = pagerState,
                    onButtonClick = onButtonClick,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = dimensionResource(
                            id = R.dimen.tutorial_margin_bottom
                        )
                    )
                )
            }
        }
    }
}

@Composable
fun CloseButton(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(onClick = onCloseClick, modifier = modifier, content = TutorialDialogSlots.closeIcon)
}

@Composable
fun TutorialHeadline(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.tips_title),
        modifier = modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5
    )
}

@Composable
fun TutorialHorizontalPager(
    pagerItems: List<TutorialItem>,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Each page index is used directly to look up pagerItems, and the page count comes from
        // the same list's size.
        HorizontalPager(
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { page ->

            TutorialDialogPagerItem(tutorialItem = pagerItems[page])
        }
    }
}

@Composable
fun TutorialIndicatorAndButtonSection(
    pagerItems: List<TutorialItem>,
    pagerState: PagerState,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.touch_target_size)),
        contentAlignment = Alignment.Center
    ) {

        // The crossfade is keyed on the current page, so a visible swap happens when the last page
        // is entered or left. With three items, only page 2 shows the button. An empty list gives
        // -1, which no page matches, so the indicator is shown.
        Crossfade(targetState = pagerState.currentPage) { page ->
            if (page != pagerItems.size - 1) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

                    // The dots read the shared state, so they track the pager's drag as well as
                    // the settled page.
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        activeColor = MaterialTheme.colors.primary
                    )
                }
            } else {
                // The button fills the touch-target-height box, minus 16dp on each side.
                Button(
                    onClick = onButtonClick,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .fillMaxSize(),
                    content = TutorialDialogSlots.backpackButtonText
                )
            }
        }
    }
}


@ExperimentalAnimationApi
@Preview
@Composable
fun TutorialDialogViewPreview() {
    TutorialDialogView(
        pagerItems = listOf(
            TutorialItem(
                title = R.string.tips_title,
                description = R.string.share_hint_text,
                icon = R.drawable.ic_navigation_mission
            ),
            TutorialItem(
                title = R.string.tips_title,
                description = R.string.share_hint_text,
                icon = R.drawable.ic_navigation_mission
            ),
            TutorialItem(
                title = R.string.tips_title,
                description = R.string.share_hint_text,
                icon = R.drawable.ic_navigation_mission
            )
        ),
        bottomNavSize = IntSize(0, 0),
        onCloseClick = {},
        onButtonClick = {}
    )
}
