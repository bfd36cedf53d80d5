/*
 * Draws one fixed-size task card in a list, plus a matching grey skeleton card for use while data
 * loads. TaskCard takes all its content from the TaskListItem and holds no state of its own. It
 * reports taps on the card and on the heart button through two callbacks. Both cards use the same
 * 150 by 215 dp size, so they fill the same slot.
 */
package com.ixvoza.missiongreen.presentation.composables.tasks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.NetworkImage
import com.ixvoza.missiongreen.presentation.entities.TaskListItem

/**
 * Renders one task with an image, a favourite toggle, the title and the CO2 text, and passes the
 * same item back to whichever callback fires.
 */
@Composable
fun TaskCard(
    taskListItem: TaskListItem,
    onFavoriteClicked: (TaskListItem) -> Unit,
    onCardClicked: (TaskListItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained before the fixed size, so a size set by the caller is
    // constrained again by this 150 by 215 dp box.
    Card(modifier.size(150.dp, 215.dp)) {
        // The whole column is clickable, image included, and the heart button inside it handles
        // its own taps.
        Column(Modifier.clickable {
            onCardClicked(taskListItem)
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Box stacks its children, so the heart button is drawn over the 148 dp image and
            // aligned to its top-right corner.
            Box(
                Modifier.wrapContentSize(),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = true
            ) {
                // The image is cropped to fill the full card width at 148 dp tall, which leaves
                // about 67 dp below it for the two text lines.
                NetworkImage(
                    url = taskListItem.imageUrl,
                    null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(148.dp),
                    contentScale = ContentScale.Crop
                )
                // The checked state comes only from the item and is not kept locally. A tap only
                // calls onFavoriteClicked, so the heart changes once the caller supplies an item
                // with the new isFavorite value. The `!!` requires isFavorite to be non-null, or
                // composition throws.
                IconToggleButton(
                    checked = taskListItem.isFavorite!!,
                    onCheckedChange = {
                        onFavoriteClicked(taskListItem)
                    },
                    modifier = Modifier.align(Alignment.TopEnd),
                    enabled = true,
                    content = {
                        Icon(
                            painterResource(id = if (taskListItem.isFavorite!!) R.drawable.ic_heart_filled_24 else R.drawable.ic_heart_outline_24),
                            contentDescription = "",
                            tint = MaterialTheme.colors.surface
                        )
                    }
                )
            }

            // The title is capped at two lines and ellipsised, so long titles cannot push the CO2
            // line out of the fixed-height card.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp, bottom = 2.dp),
                text = taskListItem.title,
                style = MaterialTheme.typography.caption,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // The CO2 text is kept to one ellipsised line in the app's green colour.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                text = taskListItem.co2Reduction,
                color = colorResource(R.color.mission_green),
                style = MaterialTheme.typography.caption,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

        }
    }
}

// Placeholder card shown while tasks are loading
@Preview(showBackground = true)
@Composable
fun TaskLoadingCard(
    modifier: Modifier = Modifier,
) {
    // This uses the same size as TaskCard, so swapping the placeholder for real cards does not
    // shift the layout.
    Card(modifier.size(150.dp, 215.dp)) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                // ContentScale.None draws the loading drawable at its own size inside a 150 by 148
                // dp area instead of stretching it.
                Image(
                    painter = painterResource(id = R.drawable.ic_picture_loading),
                    contentDescription = "",
                    modifier = Modifier
                        .width(150.dp)
                        .height(148.dp),
                    contentScale = ContentScale.None
                )
            }

            // The padding comes before the width, so this bar spans 150 − 16 = 134 dp. The clip
            // comes before the background, so the 4 dp bar is drawn as a rounded pill.
            Box(modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(top = 8.dp, bottom = 5.dp)
                .fillMaxWidth()
                .height(4.dp)
                .clip(shape = RoundedCornerShape(2.dp))
                .background(colorResource(R.color.mission_grey_74_p)))
            // fillMaxWidth(0.5f) is measured after the padding, so this shorter bar is half of
            // 134, or 67 dp wide.
            Box(modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(bottom = 5.dp)
                .fillMaxWidth(0.5f)
                .height(4.dp)
                .clip(shape = RoundedCornerShape(2.dp))
                .background(colorResource(R.color.mission_grey_74_p)))
        }

    }
}
