/*
 * Hosts the whole Compose UI in one activity. onCreate draws edge to edge and builds a navigation
 * controller, the bottom-nav state and the app-start state. It lays out a scaffold whose bottom
 * bar shows only while the bottom-nav state is visible, with the tutorial dialog and intro screen
 * stacked above it when the app-start state asks for them. The injected navigator is shared by the
 * bottom bar and AppNavigation. onResume and onPause launch the lifecycle tracking and pausing use
 * cases.
 */
package com.ixvoza.missiongreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.domain.usecases.analytics.PauseLifeCycleUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackLifeCycleUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.composables.MGBottomNavigation
import com.ixvoza.missiongreen.presentation.composables.rememberAppStartState
import com.ixvoza.missiongreen.presentation.composables.rememberBottomNavState
import com.ixvoza.missiongreen.presentation.mission.IntroScreen
import com.ixvoza.missiongreen.presentation.mission.tutorial.TutorialDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    private val trackLifeCycleUseCase: TrackLifeCycleUseCase by inject()
    private val pauseLifeCycleUseCase: PauseLifeCycleUseCase by inject()

    /**
     * Resolved lazily through Koin, and the same instance is passed to both MGBottomNavigation and
     * AppNavigation.
     */
    internal val navigator by inject<Navigator>()

    companion object {
        const val REQUEST_CODE_NOTIFICATION = 334455
        const val TAG = "MainActivity"

        // Only builds the Intent; the caller still has to pass it to startActivity.
        fun start(context: Context) = Intent(context, MainActivity::class.java)
    }

    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    @ExperimentalComposeUiApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws behind the system bars, which is why ProvideWindowInsets and
        // navigationBarsPadding are needed below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ProvideWindowInsets {
                MdcTheme {
                    val navController = rememberNavController()
                    val bottomNavState = rememberBottomNavState(navController)
                    val appState = rememberAppStartState()
                    val context = LocalContext.current

                    // Later Box children are drawn over earlier ones, so the tutorial and intro
                    // overlay the scaffold.
                    Box {
                        Scaffold(
                            modifier = Modifier
                                .navigationBarsPadding(),
                            bottomBar = {
                                if (bottomNavState.isVisible) {
                                    MGBottomNavigation(bottomNavState, navigator)
                                }
                            }
                        ) {
                            // The scaffold's inner padding keeps screen content clear of the
                            // bottom bar.
                            AppNavigation(navController, navigator, bottomNavState, context, modifier = Modifier.padding(it))
                        }

                        if (appState.showTutorial) {
                            // The dialog is sized against the bottom bar, and its callback calls
                            // finishTutorial on the shared app-start state.
                            TutorialDialog(bottomNavSize = bottomNavState.size) {
                                appState.finishTutorial()
                            }
                        }
                        // Placed after the tutorial, so if both flags are set the intro is drawn
                        // on top.
                        if (appState.showIntro) {
                            IntroScreen({
                                appState.finishIntro()
                            })
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            trackLifeCycleUseCase(TrackLifeCycleUseCase.Params(this@MainActivity.application))
        }
    }

    override fun onPause() {
        super.onPause()
        lifecycleScope.launch {
            // Unit is passed because this use case takes no parameters.
            pauseLifeCycleUseCase(Unit)
        }
    }
}
