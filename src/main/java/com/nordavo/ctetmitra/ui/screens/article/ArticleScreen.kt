/*
 * Shows an article screen in the subject's colours: the HTML body goes into a WebView, with
 * read-aloud, printing and a menu to share or open the article's link. For speech, the HTML is
 * reduced to plain text and split by TtsUtils.chunkText. Each chunk is queued on a TextToSpeech
 * engine under an utterance id that ends in its index. The engine's progress listener reads that
 * index back to update currentChunkIndex and isSpeaking. Those fields are the state that pause,
 * resume, speed changes and the on-screen controls all work from. The engine is null until the
 * DisposableEffect creates it, so speech calls made before then do nothing.
 */
package com.nordavo.ctetmitra.ui.screens.article

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.HeadsetOff
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.nordavo.ctetmitra.ui.components.TtsControls
import com.nordavo.ctetmitra.ui.theme.SubjectThemeConfig
import com.nordavo.ctetmitra.utils.TtsUtils

/**
 * isLoading swaps the WebView for a spinner and hides every top-bar action. isQuizCached together
 * with !isLoading decides whether the Start Quiz button is shown. The Share and Open in browser
 * items only appear when articleUrl is neither null nor empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleScreen(
    subjectId: String,
    topicTitle: String,
    contentHtml: String,
    isQuizCached: Boolean,
    isLoading: Boolean = false,
    articleUrl: String? = null,
    onBack: () -> Unit,
    onStartQuiz: () -> Unit
) {
    val context = LocalContext.current
    // getTheme can return null, and then the current scheme's primary colour is used instead.
    val theme = SubjectThemeConfig.getTheme(subjectId)
    val primary = theme?.primaryColor ?: MaterialTheme.colorScheme.primary

    var tts by remember { mutableStateOf<TextToSpeech?>(null) }
    var isSpeaking by remember { mutableStateOf(false) }
    var showOverflow by remember { mutableStateOf(false) }
    // Read-aloud session is active (controls shown), also while paused
    var isTtsActive by remember { mutableStateOf(false) }
    // The rate is only applied when startSpeaking runs, so a new rate needs a restart to take
    // effect, which updateSpeed does.
    var speechRate by remember { mutableStateOf(1.0f) }
    // Holds the chunk that was last reported as started, not a position within it. Pausing partway
    // through chunk 3 and then resuming plays chunk 3 again from its beginning.
    var currentChunkIndex by remember { mutableStateOf(0) }
    // Empty until the LaunchedEffect below fills it. While it is empty, startSpeaking returns
    // without starting a session.
    var chunksInternal by remember { mutableStateOf<List<String>>(emptyList()) }
    var showTtsPrompt by remember { mutableStateOf(false) }
    // Holds the off-screen print view, so it is not collected before its page loads and printing starts
    var printWebView by remember { mutableStateOf<WebView?>(null) }

    DisposableEffect(context) {
        // A failed init status is only logged. The instance is still stored in tts whatever the
        // status.
        val ttsInstance = TextToSpeech(context) { status -> if (status != TextToSpeech.SUCCESS) Log.e("ArticleTTS", "TTS Initialization Failed! Status: $status") }
        ttsInstance.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            // Ids without the chunk prefix are ignored, and a suffix that is not a number is
            // swallowed, leaving the index unchanged.
            override fun onStart(id: String?) { if (id?.startsWith("ArticleTTS_Chunk_") == true) try { currentChunkIndex = id.substringAfter("ArticleTTS_Chunk_").toInt() } catch (e: Exception) {} }
            // isSpeaking is cleared only when the finished chunk is the last one. With 4 chunks,
            // only the id ending in 3 clears it. isTtsActive stays true, so the controls remain on
            // screen and play restarts from the last chunk reported.
            override fun onDone(id: String?) { if (id?.startsWith("ArticleTTS_Chunk_") == true) try { if (id.substringAfter("ArticleTTS_Chunk_").toInt() == chunksInternal.size - 1) isSpeaking = false } catch (e: Exception) {} }
            @Deprecated("Deprecated in Java")
            override fun onError(id: String?) { isSpeaking = false }; override fun onError(id: String?, errorCode: Int) { isSpeaking = false }
        })
        tts = ttsInstance
        // Runs when the context changes or the screen leaves composition. Stopping first drops any
        // queued chunks before the engine is released.
        onDispose { ttsInstance.stop(); ttsInstance.shutdown() }
    }

    // Keyed on contentHtml, so the normalization is redone only when the article HTML changes.
    val plainTextForSpeech by remember(contentHtml) { derivedStateOf { TtsUtils.normalizeForSpeech(contentHtml) } }

    // Re-chunks whenever the spoken text changes. When the text is empty, the previous chunk list
    // is left in place.
    LaunchedEffect(plainTextForSpeech) {
        if (plainTextForSpeech.isNotEmpty()) {
            chunksInternal = TtsUtils.chunkText(plainTextForSpeech, 300)
        }
    }

    // Each call builds a new off-screen WebView and loads the given HTML against the app's asset
    // folder. The system print dialog is opened only once that page reports it has finished
    // loading, using an adapter named after the topic title.
    fun printArticle(html: String) {
        val webView = WebView(context)
        printWebView = webView
        webView.settings.javaScriptEnabled = true
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val adapter = webView.createPrintDocumentAdapter("Article_$topicTitle")
                printManager.print("CTET_Article_Print", adapter, PrintAttributes.Builder().build())
            }
        }
    }

    // The language check runs before anything is queued. A missing or unsupported language opens
    // the setup dialog and starts nothing. An empty chunk list returns before isTtsActive is set,
    // so the controls do not appear.
    fun startSpeaking(startIndex: Int = 0) {
        val ttsInstance = tts ?: return
        val lang = TtsUtils.detectLanguage(plainTextForSpeech)
        val langRes = ttsInstance.setLanguage(lang)
        if (langRes == TextToSpeech.LANG_MISSING_DATA || langRes == TextToSpeech.LANG_NOT_SUPPORTED) {
            showTtsPrompt = true; return
        }
        ttsInstance.setSpeechRate(speechRate)
        if (chunksInternal.isEmpty()) return
        currentChunkIndex = startIndex
        isTtsActive = true
        chunksInternal.forEachIndexed { index, chunk ->
            if (index >= startIndex) {
                // The first chunk flushes whatever is queued and the rest are appended. For
                // example, startIndex 2 with 5 chunks queues ids ending in 2, 3 and 4, and chunks
                // 0 and 1 are skipped.
                val flushOrAdd = if (index == startIndex) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
                ttsInstance.speak(chunk, flushOrAdd, null, "ArticleTTS_Chunk_$index")
            }
        }
        // Set as soon as the chunks are queued, before the engine reports any start.
        isSpeaking = true
    }

    // Passing false acts as a pause: the controls stay and the position is kept. Passing true ends
    // the session, hiding the controls and returning to chunk 0.
    fun stopSpeaking(resetPosition: Boolean = false) {
        tts?.stop()
        isSpeaking = false
        if (resetPosition) { isTtsActive = false; currentChunkIndex = 0 }
    }

    fun togglePlayPause() {
        if (isSpeaking) stopSpeaking(false) else startSpeaking(currentChunkIndex)
    }

    // While playing, a speed change stops and re-queues from the current chunk so the new rate
    // takes effect. While paused, the rate is only stored until the next start.
    fun updateSpeed(newRate: Float) {
        speechRate = newRate
        if (isSpeaking) { stopSpeaking(false); startSpeaking(currentChunkIndex) }
    }

    // The settings button fires a settings intent by its action string. If no activity handles it,
    // the exception is swallowed and the dialog simply closes.
    if (showTtsPrompt) {
        AlertDialog(
            onDismissRequest = { showTtsPrompt = false },
            title = { Text("Speech Feature Setup") },
            text = { Text("Text-to-speech is not available.") },
            confirmButton = { TextButton(onClick = { showTtsPrompt = false; try { context.startActivity(Intent("com.android.settings.TTS_SETTINGS")) } catch (e: Exception) {} }) { Text("Open Settings") } },
            dismissButton = { TextButton(onClick = { showTtsPrompt = false }) { Text("Cancel") } }
        )
    }

    // Overrides the primary colour roles with the subject colour so that child Material components
    // pick it up.
    MaterialTheme(colorScheme = MaterialTheme.colorScheme.copy(primary = primary, onPrimary = Color.White, primaryContainer = primary.copy(alpha = 0.1f), onPrimaryContainer = primary)) {
        Scaffold(
            topBar = {
                TopAppBar(
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = primary),
                    title = { Text(topicTitle, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.Filled.ArrowBack, "Back", tint = Color.White)
                        }
                    },
                    actions = {
                        if (!isLoading) {
                            // Toggles the whole read-aloud session: it always starts from chunk 0,
                            // or ends the session with the position reset.
                            IconButton(onClick = {
                                if (isTtsActive) stopSpeaking(true)
                                else startSpeaking(0)
                            }) { Icon(if (isTtsActive) Icons.Filled.HeadsetOff else Icons.Filled.Headset, "Read Aloud", tint = Color.White) }
                            IconButton(onClick = { printArticle(contentHtml) }) { Icon(Icons.Filled.Print, "Print", tint = Color.White) }
                            Box {
                                IconButton(onClick = { showOverflow = true }) { Icon(Icons.Filled.MoreVert, "More", tint = Color.White) }
                                DropdownMenu(expanded = showOverflow, onDismissRequest = { showOverflow = false }) {
                                    // Without a link the menu has no items, although the More
                                    // button is still shown.
                                    if (!articleUrl.isNullOrEmpty()) {
                                        DropdownMenuItem(text = { Text("Share") }, onClick = { showOverflow = false; context.startActivity(Intent.createChooser(Intent().apply { action = Intent.ACTION_SEND; putExtra(Intent.EXTRA_TEXT, "$topicTitle: $articleUrl"); type = "text/plain" }, "Share via")) }, leadingIcon = { Icon(Icons.Filled.Share, null) })
                                        DropdownMenuItem(text = { Text("Open in browser") }, onClick = { showOverflow = false; context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl))) }, leadingIcon = { Icon(Icons.Filled.OpenInBrowser, null) })
                                    }
                                }
                            }
                        }
                    }
                )
            },
            floatingActionButton = {
                if (isQuizCached && !isLoading) {
                    ExtendedFloatingActionButton(text = { Text("Start Quiz") }, icon = { Icon(Icons.Filled.Quiz, null) }, onClick = onStartQuiz, containerColor = primary, contentColor = Color.White)
                }
            }
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                if (isLoading) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                } else {
                    // The factory only configures the view. update loads contentHtml, which both
                    // covers the first display and reloads the page when new HTML arrives.
                    AndroidView(
                        factory = { ctx -> android.webkit.WebView(ctx).apply { settings.javaScriptEnabled = true; settings.domStorageEnabled = true; webViewClient = android.webkit.WebViewClient(); settings.loadWithOverviewMode = true; settings.useWideViewPort = true } },
                        modifier = Modifier.fillMaxSize(),
                        update = { it.loadDataWithBaseURL("file:///android_asset/", contentHtml, "text/html", "UTF-8", null) }
                    )
                    // The controls are drawn over the bottom of the article, lifted 80dp from the
                    // bottom edge, and appear only during an active session, including while
                    // paused.
                    if (isTtsActive) {
                        TtsControls(
                            isSpeaking = isSpeaking,
                            onPlayPause = { togglePlayPause() },
                            onStop = { stopSpeaking(true) },
                            speed = speechRate,
                            onSpeedChange = { newRate -> updateSpeed(newRate) },
                            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 80.dp)
                        )
                    }
                }
            }
        }
    }
}
