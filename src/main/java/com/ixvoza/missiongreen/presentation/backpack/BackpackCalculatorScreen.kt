/*
 * Shows a full-screen web page hosting a backpack calculator under a status-bar spacer, and routes
 * the page's JavaScript callbacks into the view model. The page reports a result string or asks to
 * close through a bridge object. Both paths, and the system back button, end in the view model,
 * which stores results or pops navigation.
 */
package com.ixvoza.missiongreen.presentation.backpack

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.viewinterop.AndroidView

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

import org.koin.androidx.compose.getViewModel

import timber.log.Timber

@Composable
fun BackpackCalculatorScreen() {
    val viewModel: BackpackCalculatorViewModel = getViewModel()
    // Intercepting back makes the system back press close the calculator the same way the page's
    // own close call does, instead of using the default back handling.
    BackHandler {
        viewModel.onCloseCalculator()
    }
    Column {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .composed {
                    // composed lets the inset padding read the CompositionLocal and remember its
                    // values during composition, so the spacer gets the status bar's height.
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.statusBars,
                            applyTop = true,
                        )
                    )
                }
        )
        // The factory runs only when the view is first created, so recomposition does not rebuild
        // the WebView or reload the page.
        AndroidView(
            factory = { context ->
                backpackWebView(context = context,
                    onBackpackResult = {
                        viewModel.onBackpackResultDelivered(it)
                    },
                    onCloseCalculator = {
                        viewModel.onCloseCalculator()
                    })
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
const val CALCULATOR_URL = "https://www.footprint-tool.example/partner/"
const val INTERFACE_NAME = "MobileApp"

/**
 * The two callbacks are captured by the bridge object, so they stay reachable from the page for as
 * long as the view lives.
 */
fun backpackWebView(
    context: Context,
    onBackpackResult: (String) -> Unit,
    onCloseCalculator: () -> Unit
): View = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The page can only reach the bridge object when JavaScript is enabled.
    settings.javaScriptEnabled = true
    // Bridge the calculator page calls through window.MobileApp
    addJavascriptInterface(object {
        // WebView exposes only annotated methods to the page and calls them on a background
        // thread, not the main thread, so the callbacks must not touch views directly.
        @JavascriptInterface
        fun setBackpackResult(value: String) {
            onBackpackResult(value)
        }

        @JavascriptInterface
        fun closeCalculator() {
            onCloseCalculator()
        }
    }, INTERFACE_NAME)
    // This client only logs page loads and errors. Each override calls super first, so the default
    // handling is kept.
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Timber.i("onPageFinished: $url")
        }
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            Timber.e("onReceivedError: ${error.description}")
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            Timber.e("onReceivedHttpError: ${errorResponse.reasonPhrase}")
        }
    }
    // Loading starts as soon as the view is built, before it is attached to the screen.
    loadUrl(CALCULATOR_URL)
}
