/*
 * Lays out an achievement as a centred vertical badge: a cropped 75 dp network image, a 12 dp gap,
 * the bold title wrapped to two lines, then the formatted date on one line. Callers set only the
 * outer modifier and one overflow mode shared by title and date.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.presentation.entities.Achievement
import com.ixvoza.missiongreen.util.OutputDateFormats
import com.ixvoza.missiongreen.util.missionGreenDate

@Composable
fun AchievementBadge(
    item: Achievement,
    modifier: Modifier = Modifier,
    textOverflow: TextOverflow = TextOverflow.Ellipsis
) {
    Column(
        modifier = modifier.wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the image, leaving the title
        // text to describe the badge.
        NetworkImage(
            url = item.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(75.dp),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The fixed 108 dp width, wider than the image, makes every title wrap at the same width
        // whatever its length.
        Text(
            modifier = Modifier.width(108.dp),
            text = item.title,
            style = MaterialTheme.typography.caption
                .copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center,
            overflow = textOverflow,
            maxLines = 2
        )

        // A null date becomes an empty string so the formatter is always given a non-null value.
        Text(
            text = missionGreenDate(item.date ?: "", OutputDateFormats.DD_POINT_MM_POINT_YY_FORMAT),
            style = MaterialTheme.typography.caption,
            color = MGColors.anthracite,
            textAlign = TextAlign.Center,
            overflow = textOverflow,
            maxLines = 1
        )
    }
}
