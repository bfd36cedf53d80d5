/*
 * Holds ready-made composable lambdas that draw loading placeholders: one task card, a
 * horizontally scrolling row of three such cards, and a padded content loading card. Stored as
 * vals in objects, they can be passed directly as slot content.
 */
package com.ixvoza.missiongreen.presentation.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.presentation.composables.ContentLoadingCard
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.tasks.TaskLoadingCard

@Suppress("ClassNaming")
object TasksSlots {
    @Suppress("ClassNaming")
    object TaskLoadingViewLambdas {

        /**
         * Typed as a LazyItemScope extension so it can be handed straight to item(content = ...)
         * in the row below.
         */
        internal val loadingCardItem: @Composable LazyItemScope.() -> Unit = {
            TaskLoadingCard()
        }

        @Suppress("MagicNumber")
        internal val loadingCardRow: @Composable () -> Unit = {
            LazyRow(
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // three placeholder cards while tasks load
                repeat(3) {
                    // Each call adds one placeholder item with no key, so items are identified
                    // only by their position.
                    item(content = loadingCardItem)
                }
            }
        }

        /**
         * The horizontal inset uses the shared content padding, and the top inset is fixed at
         * 16dp.
         */
        @Suppress("MagicNumber")
        internal val contentLoadingCard: @Composable () -> Unit = {
            ContentLoadingCard(
                Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 16.dp)
            )
        }
    }
}
