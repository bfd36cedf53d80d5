/*
 * Holds prebuilt composable lambdas for the task screens, grouped into nested objects by the
 * section that uses them. Each is built once by composableLambdaInstance under a fixed integer key
 * when its object is first accessed. It is then cast to a plain function type, so a caller can
 * pass the same instance as a content slot instead of writing a new lambda.
 */
package com.ixvoza.missiongreen.presentation.composables.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.LoadingShimmer
import com.ixvoza.missiongreen.presentation.composables.MGColors

// Composable lambdas shared as singletons by the task composables.
object TaskComposableSingletons {

    object TaskCardContent {
        // Placeholder card shown while a task is loading.
        @Suppress("UNCHECKED_CAST")
        internal var loadingCard: Function2<Composer, Int, Unit> = composableLambdaInstance(-985531283, false, @Composable fun() {
            // Stacks a square image placeholder above two shimmer bars, all aligned to the start
            // edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 150dp platinum square takes the place of the task image while the data
                // loads.
                Box(
                    Modifier
                        .size(150.dp)
                        .background(MGColors.platinum)
                ) {
                    // The heart outline sits in the top-end corner with a 10dp inset, tinted with
                    // the theme surface color; its empty description gives accessibility services
                    // no label.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_heart_outline_24),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(10.dp)
                            .align(Alignment.TopEnd),
                        tint = MaterialTheme.colors.surface
                    )
                }

                // The 12dp top padding separates this bar from the square, and the 8dp horizontal
                // padding insets the bar from both sides, so the layout takes 24dp of height in
                // total.
                LoadingShimmer(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                        .height(12.dp),
                )
                // This 2dp gap is the only space between the two shimmer bars.
                Spacer(modifier = Modifier.height(2.dp))
                LoadingShimmer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .height(12.dp),
                )
            }
        }) as Function2<Composer, Int, Unit>
    }

    object FavoriteTasksSectionContent {
        // Delete icon revealed behind a swiped favorite task.
        @Suppress("UNCHECKED_CAST")
        internal var deleteIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-985531643, false, @Composable fun RowScope.() {
            // The lambda has a RowScope receiver, so it must be passed to a Row-based slot; the
            // white icon has 25dp padding on every side.
            Icon(
                imageVector = Icons.Outlined.Delete,
                contentDescription = null,
                modifier = Modifier.padding(25.dp),
                tint = MGColors.white
            )
        }) as Function3<RowScope, Composer, Int, Unit>
    }

    /**
     * Both lambdas here have empty bodies, so passing either one as content adds nothing to the
     * layout.
     */
    object TaskCategoryContent {
        @Suppress("UNCHECKED_CAST")
        internal var emptyCategory: Function2<Composer, Int, Unit> = composableLambdaInstance(-985533590, false, @Composable fun() {
        }) as Function2<Composer, Int, Unit>

        @Suppress("UNCHECKED_CAST")
        internal var emptyLoadingCategory: Function2<Composer, Int, Unit> = composableLambdaInstance(-985533809, false, @Composable fun() {
        }) as Function2<Composer, Int, Unit>
    }
}
