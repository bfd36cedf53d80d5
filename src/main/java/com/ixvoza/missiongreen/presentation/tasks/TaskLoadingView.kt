/*
 * Shows a static placeholder for the tasks screen while its content loads, using shimmer bars and
 * loading task cards inside one vertically scrolling column. The only input is the profile
 * callback, which is passed to the image header so that control stays usable during loading. Apart
 * from the remembered scroll position, nothing here holds state. The layout has three parts: a
 * header, a padded block of two shimmer lines, and a light-grey section holding loading cards and
 * categories.
 */
package com.ixvoza.missiongreen.presentation.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.ImageHeader
import com.ixvoza.missiongreen.presentation.composables.LoadingShimmer
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.MissionLoadingTaskCard
import com.ixvoza.missiongreen.presentation.composables.tasks.TaskLoadingCategory

@Composable
fun TasksLoadingView(onOpenProfile: () -> Unit) {
    // The scroll state is remembered, so the scroll position survives recomposition. Scrolling is
    // needed because the stacked placeholders can be taller than the screen.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        ImageHeader(
            R.drawable.background_tasks,
            stringResource(R.string.tasks_main_title),
            onOpenProfile = onOpenProfile
        )
        // Chained paddings add up. This block is 52 + 20 + 8 + 20 + 120 = 220dp tall, and it is
        // inset by 72dp on each side.
        Column(
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .padding(top = 52.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LoadingShimmer(
                Modifier
                    .fillMaxWidth()
                    .height(20.dp))
            Spacer(modifier = Modifier.height(8.dp))
            LoadingShimmer(
                Modifier
                    .fillMaxWidth()
                    .height(20.dp))
        }
        // The background is applied before the padding, so the 32dp bottom padding is painted grey
        // too.
        Column(
            modifier = Modifier
                .background(MGColors.light_grey)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The height follows the paddings, so it sizes only the bar itself. The bar is 20dp,
            // and it takes 42 + 20 + 32 = 94dp in total. fillMaxWidth comes first, so the 50dp
            // side paddings shrink the bar rather than the row.
            LoadingShimmer(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 50.dp)
                    .padding(top = 42.dp, bottom = 32.dp)
                    .height(20.dp),
            )
            MissionLoadingTaskCard(
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
            )
            Spacer(modifier = Modifier.height(12.dp))
            MissionLoadingTaskCard(
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // No spacer follows the third card, because the next shimmer's 128dp top padding
            // supplies the gap.
            MissionLoadingTaskCard(
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
            )
            // Padding comes before fillMaxWidth here. The bar still ends up at full width minus
            // 100dp, the same as the bars where the order is reversed.
            LoadingShimmer(
                Modifier
                    .padding(top = 128.dp)
                    .padding(horizontal = 50.dp)
                    .fillMaxWidth()
                    .height(20.dp))
            Spacer(modifier = Modifier.height(8.dp))
            LoadingShimmer(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 50.dp)
                    .height(20.dp))
            // This draws three identical categories, each holding a single card with 32dp above
            // it.
            repeat(3) {
                TaskLoadingCategory(
                    modifier = Modifier.padding(top = 32.dp)
                ) {
                    MissionLoadingTaskCard(
                        modifier = Modifier
                            .padding(horizontal = MGSpacings.padding_content_horizontal)
                    )
                }
            }
            // This fourth category is written out apart from the loop only so it can add 120dp of
            // bottom padding inside the grey section.
            TaskLoadingCategory(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .padding(bottom = 120.dp)
            ) {
                MissionLoadingTaskCard(
                    modifier = Modifier
                        .padding(horizontal = MGSpacings.padding_content_horizontal)
                )
            }
        }
    }
}
