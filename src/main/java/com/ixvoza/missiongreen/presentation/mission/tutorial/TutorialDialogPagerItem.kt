/*
 * Renders a single tutorial page as a horizontally centered column: a top gap, an icon tinted with
 * the theme's primary color, a bold title and a description. The icon, title and description all
 * come from the resource ids in the given TutorialItem. The preview functions each render one of
 * four slides inside MdcTheme, so the MaterialTheme colors and typography used here match the
 * app's theme.
 */
package com.ixvoza.missiongreen.presentation.mission.tutorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.entities.TutorialItem

@Composable
fun TutorialDialogPagerItem(
    tutorialItem: TutorialItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top gap reuses the horizontal_margin dimension as vertical space, so changing that
        // resource also shifts this page's content down.
        Spacer(Modifier.height(dimensionResource(R.dimen.horizontal_margin)))
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // title text that follows.
        Icon(
            painter = painterResource(tutorialItem.icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.tutorial_icon_size)),
            tint = MaterialTheme.colors.primary,
        )
        // The 25dp top padding separates the title from the icon, and the 16dp side padding keeps
        // centered multi-line titles off the page edges.
        Text(
            text = stringResource(tutorialItem.title),
            modifier = Modifier.padding(start = 16.dp, top = 25.dp, end = 16.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        // A 6dp top gap keeps the description visually grouped with the title, with the same 16dp
        // side padding.
        Text(
            text = stringResource(tutorialItem.description),
            modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // The weighted spacer takes the leftover height when the caller's modifier gives the
        // column a bounded height, which keeps the content pinned to the top.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
    }
}

/**
 * Each preview wraps the item in MdcTheme; without it, MaterialTheme would fall back to default
 * colors and typography.
 */
@Preview
@Composable
fun TutorialDialogPagerFirstItemPreview() {
    MdcTheme {
        TutorialDialogPagerItem(TutorialItem.FirstSlide)
    }
}

@Preview
@Composable
fun TutorialDialogPagerSecondItemPreview() {
    MdcTheme {
        TutorialDialogPagerItem(TutorialItem.SecondSlide)
    }
}

@Preview
@Composable
fun TutorialDialogPagerThirdItemPreview() {
    MdcTheme {
        TutorialDialogPagerItem(TutorialItem.ThirdSlide)
    }
}

@Preview
@Composable
fun TutorialDialogPagerFourthItemPreview() {
    MdcTheme {
        TutorialDialogPagerItem(TutorialItem.FourthSlide)
    }
}
