/*
 * Draws a header column: a full-width row with the bold title centred between two equal-weight
 * slots, where the right slot holds the caller's content, then an optional bold subtitle
 * underneath.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.google.accompanist.insets.statusBarsPadding

@Composable
fun TitleRow(
	title: String,
	modifier: Modifier = Modifier,
	subTitle: String? = null,
	content: @Composable () -> Unit = { },
) {
	// Status-bar padding is chained onto the caller's modifier, so the whole header sits below the
	// system bar.
	Column(
		modifier = modifier.statusBarsPadding(),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			verticalAlignment = Alignment.CenterVertically
		) {
			// Equal-weight spacer and box keep the title centred
			Spacer(modifier = Modifier.weight(1f))
			Text(
				text = title,
				color = MGColors.onImage,
				style = MaterialTheme.typography.h3,
				fontWeight = FontWeight.Bold,
			)
			// CenterEnd pushes the caller's content against the row's right edge; the empty
			// default leaves this slot blank.
			Box(
				modifier = Modifier.weight(1f),
				contentAlignment = Alignment.CenterEnd
			) { content() }
		}
		// Only null hides the subtitle; an empty string still adds a Text.
		if (subTitle != null) {
			Text(
				text = subTitle,
				color = MGColors.onImage,
				style = MaterialTheme.typography.body1,
				fontWeight = FontWeight.Bold,
			)
		}
	}
}
