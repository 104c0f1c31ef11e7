/*
 * Runs one quiz attempt and its review on a single screen driven by QuizViewModel. QuizScreen
 * collects the view model's flows and, on first composition, asks it to load either a fresh quiz
 * or a saved result for review, depending on existingResultId. Answering, clearing, marking,
 * moving and submitting all call back into the view model, whose updated flows recompose the
 * screen. After submission the body shows a saving state, then the review. Once saving ends, the
 * score is reported to the caller once. The private composables below only draw the values they
 * receive and pass taps upward.
 */
package com.nordavo.ctetmitra.ui.screens.quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.nordavo.ctetmitra.data.model.Question
import com.nordavo.ctetmitra.data.model.Quiz
import com.nordavo.ctetmitra.ui.theme.htmlBorder
import com.nordavo.ctetmitra.ui.theme.htmlTextPrimary

/**
 * CorrectColor marks answered palette squares, right answers in the review and the Submit button.
 * WrongColor marks a wrong chosen answer in the review. MarkedColor marks questions flagged for
 * review in the palette.
 */
private val CorrectColor = Color(0xFF2E7D32)
private val WrongColor = Color(0xFFC62828)
private val MarkedColor = Color(0xFFFF9800)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizScreen(
    quizId: String,
    existingResultId: Long?,
    customTitle: String?,
    category: String?,
    onBack: () -> Unit,
    onQuizSubmit: (Int, Int) -> Unit,
    viewModel: QuizViewModel = viewModel()
) {
    // Every piece of quiz state comes from the view model. The child composables receive plain
    // values rather than flows, so changes flow down from here only.
    val quiz by viewModel.quizState.collectAsState()
    val currentIndex by viewModel.currentQuestionIndex.collectAsState()
    val userAnswers by viewModel.userAnswers.collectAsState()
    val markedForReview by viewModel.markedForReview.collectAsState()
    val timeLeftMillis by viewModel.timeLeftMillis.collectAsState()
    val isSubmitted by viewModel.isSubmitted.collectAsState()
    val highScore by viewModel.highScore.collectAsState()
    val shouldShowReview by viewModel.shouldShowReview.collectAsState()
    val isSaving by viewModel.isSaving.collectAsState()

    // This flag is held with plain remember. It does not survive a configuration change, and
    // losing it only hides the dialog without touching the quiz.
    var showSubmitDialog by remember { mutableStateOf(false) }
    // Saved with the back-stack entry, so coming back from the Result screen does not open it
    // again for the same submission.
    var resultReported by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(quizId) {
        // The view model lives as long as this back-stack entry, so a quiz that is already loaded
        // (and perhaps submitted) is kept rather than loaded afresh.
        if (viewModel.quizState.value == null) {
            // A result id means the quiz was finished before. It is therefore loaded as a review
            // instead of starting a new attempt.
            if (existingResultId != null) {
                viewModel.loadReview(quizId, existingResultId)
            } else {
                viewModel.loadQuiz(quizId, customTitle, category)
            }
        }
    }

    // The Result screen opens once saving has finished. A review loaded from history is already
    // submitted, and shouldShowReview keeps it from reporting a score.
    LaunchedEffect(isSubmitted, isSaving, shouldShowReview) {
        // Example: after Submit, isSubmitted turns true while isSaving is still true, so nothing
        // happens yet. When isSaving drops to false, the effect reruns and reports the score.
        // resultReported is set before the callback so that a later rerun for the same submission
        // cannot navigate a second time.
        if (isSubmitted && !isSaving && !shouldShowReview && !resultReported) {
            resultReported = true
            val (score, total) = viewModel.calculateScore()
            onQuizSubmit(score, total)
        }
    }

    if (showSubmitDialog) {
        // The dialog compares the number of entries in userAnswers, one per question index with a
        // stored choice, against the quiz size. With 10 questions and 7 choices it reads "7 of
        // 10". Before the quiz loads, total falls back to 0.
        val total = quiz?.questions?.size ?: 0
        AlertDialog(
            onDismissRequest = { showSubmitDialog = false },
            title = { Text("Submit Quiz?") },
            text = { Text("You have answered ${userAnswers.size} of $total questions.") },
            confirmButton = {
                TextButton(onClick = { showSubmitDialog = false; viewModel.submitQuiz() }) { Text("Submit") }
            },
            dismissButton = { TextButton(onClick = { showSubmitDialog = false }) { Text("Cancel") } }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = htmlBorder,
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White,
                    actionIconContentColor = Color.White
                ),
                title = { Text(quiz?.title ?: "Quiz", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // After submission the icon changes, but the button still calls onBack.
                        if (isSubmitted) CloseIcon() else Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    // The countdown itself starts in the view model on the first answer or move.
                    if (!isSubmitted) {
                        Text(
                            text = viewModel.formatTime(timeLeftMillis),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }
                }
            )
        }
    ) { padding ->
        val loadedQuiz = quiz
        // The order of these branches matters. Loading wins over saving, and saving wins over
        // review. After Submit, the saving view shows until isSaving clears, and only then does
        // the review appear.
        when {
            loadedQuiz == null -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = htmlBorder)
            }
            isSaving -> Column(
                modifier = Modifier.fillMaxSize().padding(padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoadingHistoryContent()
            }
            // The score is recomputed from the current answers on each recomposition of this
            // branch.
            isSubmitted -> ReviewContent(
                quiz = loadedQuiz,
                userAnswers = userAnswers,
                score = viewModel.calculateScore(),
                onClose = onBack,
                modifier = Modifier.padding(padding)
            )
            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // A null best score hides both the line and its spacer.
                highScore?.let {
                    Text("Best: $it", color = htmlBorder, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // getOrNull keeps an out-of-range index, or a quiz with no questions, from
                // throwing. In either case the fallback text shows while the palette and the
                // Submit button remain.
                val question = loadedQuiz.questions.getOrNull(currentIndex)
                if (question == null) {
                    Text("No questions available", color = htmlTextPrimary)
                } else {
                    QuestionContent(
                        number = currentIndex + 1,
                        total = loadedQuiz.questions.size,
                        question = question,
                        selectedOption = userAnswers[currentIndex],
                        onSelect = { option -> viewModel.selectOption(currentIndex, option) }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Both buttons act on the question on screen. The palette picks up the
                        // change through userAnswers and markedForReview.
                        OutlinedButton(onClick = { viewModel.clearSelection(currentIndex) }, modifier = Modifier.weight(1f)) {
                            Text("Clear")
                        }
                        OutlinedButton(onClick = { viewModel.toggleMarkForReview(currentIndex) }, modifier = Modifier.weight(1f)) {
                            Text(if (currentIndex in markedForReview) "Unmark" else "Mark for Review")
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Neither button is ever disabled here. What happens at the first or last
                        // question is up to prevQuestion and nextQuestion.
                        Button(onClick = { viewModel.prevQuestion() }, modifier = Modifier.weight(1f)) { Text("Previous") }
                        Button(onClick = { viewModel.nextQuestion() }, modifier = Modifier.weight(1f)) { Text("Next") }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // answered is the key set of userAnswers, so only indices with a stored choice
                // count as answered.
                QuestionPalette(
                    total = loadedQuiz.questions.size,
                    currentIndex = currentIndex,
                    answered = userAnswers.keys,
                    marked = markedForReview,
                    onJump = { viewModel.navigateToQuestion(it) }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // This button only opens the confirmation dialog. The actual submitQuiz call is
                // made from the dialog's confirm button.
                Button(
                    onClick = { showSubmitDialog = true },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = CorrectColor)
                ) {
                    Text("Submit")
                }
            }
        }
    }
}

/**
 * Draws one question: an optional passage box, the question as HTML, then the options as a
 * single-choice radio group. No selection is held here. The chosen index comes in as
 * selectedOption, and taps go out through onSelect with the option's position.
 */
@Composable
private fun QuestionContent(
    number: Int,
    total: Int,
    question: Question,
    selectedOption: Int?,
    onSelect: (Int) -> Unit
) {
    Text("Question $number of $total", color = htmlBorder, fontWeight = FontWeight.Bold)
    Spacer(modifier = Modifier.height(8.dp))
    // isNullOrBlank skips null, empty and whitespace-only passages, so no empty tinted box is ever
    // drawn.
    if (!question.comprehensionText.isNullOrBlank()) {
        Text(
            text = question.comprehensionText,
            color = htmlTextPrimary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxWidth()
                .background(htmlBorder.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                .padding(12.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    QuestionHtml(text = question.text, imageUrl = question.imageUrl)
    Spacer(modifier = Modifier.height(8.dp))
    question.options.forEachIndexed { optionIndex, option ->
        val selected = selectedOption == optionIndex
        // The whole row is the selectable target, with the RadioButton role. Tapping the text
        // selects the option too, and accessibility services read the row as one radio item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(selected = selected, onClick = { onSelect(optionIndex) }, role = Role.RadioButton)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null onClick leaves the click to the row, so the radio does not add a second touch
            // target of its own.
            RadioButton(selected = selected, onClick = null)
            Spacer(modifier = Modifier.size(8.dp))
            Text(option, color = htmlTextPrimary)
        }
    }
}

/**
 * The question is HTML (it may hold math markup), so it is shown in a WebView; the image, when
 * there is one, is left to the WebView to load.
 */
@Composable
private fun QuestionHtml(text: String, imageUrl: String?) {
    // The markup is rebuilt only when the text or the image URL changes. The question text is
    // inserted as is, so its markup renders. A null or blank imageUrl adds no img tag, and a given
    // image is scaled down to the view's width.
    val html = remember(text, imageUrl) {
        val image = if (imageUrl.isNullOrBlank()) "" else "<img src=\"$imageUrl\" style=\"max-width:100%;\"/>"
        "<html><body style=\"margin:0;color:#212121;font-size:16px;\"><div>$text</div>$image</body></html>"
    }
    // The WebView is created once in factory and reused as the user moves between questions.
    // update swaps in the page for the current question.
    AndroidView(
        factory = { context -> MathTextWebView(context) },
        update = { webView ->
            // Reload only when the question changes, not on every recomposition.
            if (webView.tag != html) {
                webView.tag = html
                // Using the assets folder as the base URL lets relative paths in the markup
                // resolve against the app's bundled assets.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
            }
        },
        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)
    )
}

/**
 * Draws one numbered square per question, wrapping onto new rows as needed. Tapping a square
 * passes its zero-based index to onJump, and the label shows index + 1.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun QuestionPalette(
    total: Int,
    currentIndex: Int,
    answered: Set<Int>,
    marked: Set<Int>,
    onJump: (Int) -> Unit
) {
    // Current wins over marked, and marked over answered.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        for (index in 0 until total) {
            // Example: a question that is both current and marked shows htmlBorder. A question
            // that is both marked and answered shows MarkedColor.
            val color = when (index) {
                currentIndex -> htmlBorder
                in marked -> MarkedColor
                in answered -> CorrectColor
                else -> Color.LightGray
            }
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(color, RoundedCornerShape(6.dp))
                    .clickable { onJump(index) },
                contentAlignment = Alignment.Center
            ) {
                // The text colour follows the chosen fill. Only the grey unanswered squares get
                // dark text, and every other square gets white.
                Text("${index + 1}", color = if (color == Color.LightGray) htmlTextPrimary else Color.White)
            }
        }
    }
}

/**
 * Lists the score, then for each question the user's choice, the correct option and any
 * explanation, and ends with a button that calls onClose.
 */
@Composable
private fun ReviewContent(
    quiz: Quiz,
    userAnswers: Map<Int, Int>,
    score: Pair<Int, Int>,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Text(
                text = "Score: ${score.first} / ${score.second}",
                color = htmlBorder,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
        item { DetailedReviewItem() }
        itemsIndexed(quiz.questions) { index, question ->
            val chosen = userAnswers[index]
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // Here question.text goes into a plain Text rather than QuestionHtml, so any
                // markup in it appears as literal characters.
                Text("${index + 1}. ${question.text}", color = htmlTextPrimary, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(4.dp))
                if (chosen == null) {
                    ResultAnswerLine("Your answer:", "Not answered", Color.Gray)
                } else {
                    // getOrNull turns a stored choice that is out of range into an empty answer.
                    // The colour compares indices: choice 2 with correctIndex 2 shows
                    // CorrectColor, and any other index shows WrongColor.
                    ResultAnswerLine(
                        label = "Your answer:",
                        text = question.options.getOrNull(chosen) ?: "",
                        color = if (chosen == question.correctIndex) CorrectColor else WrongColor
                    )
                }
                // The correct answer is listed for every question, including those the user
                // answered right.
                ResultAnswerLine("Correct answer:", question.options.getOrNull(question.correctIndex) ?: "", CorrectColor)
                if (!question.explanation.isNullOrBlank()) {
                    Text(
                        text = "Explanation: ${question.explanation}",
                        color = htmlTextPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
        }
        item {
            Button(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = htmlBorder)
            ) {
                CloseButtonText()
            }
        }
    }
}

/**
 * One line of the review: the label in bold, then the answer text in the given colour.
 */
@Composable
fun ResultAnswerLine(label: String, text: String, color: Color) {
    Text(
        text = buildAnnotatedString {
            // The label and the answer are separate spans of one Text, so they wrap together as a
            // single paragraph.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = htmlTextPrimary)) { append(label) }
            append(" ")
            withStyle(SpanStyle(color = color)) { append(text) }
        },
        style = MaterialTheme.typography.bodyMedium
    )
}
