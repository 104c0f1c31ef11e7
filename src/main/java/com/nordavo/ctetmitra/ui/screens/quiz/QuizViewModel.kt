/*
 * Holds one timed quiz attempt and shows it to the UI as read-only StateFlows. loadQuiz fetches
 * the quiz, clears earlier answers and sets a budget of one minute per question. The countdown
 * starts only on the first answer or forward move, through startTimerOnInteraction. Answers and
 * review marks are replaced by changed copies, so each edit emits a new value. Submitting, by the
 * user or when time runs out, blocks further edits, scores the answers and saves the quiz and the
 * result; loadReview instead restores saved answers already in the submitted state.
 */
package com.nordavo.ctetmitra.ui.screens.quiz

import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.nordavo.ctetmitra.data.model.Quiz
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QuizViewModel : ViewModel() {
    private val repository = RepositoryModule.quizRepository
    /**
     * Null means no countdown has started for this attempt; startTimerOnInteraction checks this,
     * and restartQuiz sets it back to null.
     */
    private var timer: android.os.CountDownTimer? = null

    private val _quizState = MutableStateFlow<Quiz?>(null)
    val quizState: StateFlow<Quiz?> = _quizState.asStateFlow()

    private val _currentQuestionIndex = MutableStateFlow(0)
    val currentQuestionIndex: StateFlow<Int> = _currentQuestionIndex.asStateFlow()

    /**
     * Maps question index to chosen option index; a missing key means the question is unanswered.
     */
    private val _userAnswers = MutableStateFlow<Map<Int, Int>>(emptyMap())
    val userAnswers = _userAnswers.asStateFlow()

    private val _markedForReview = MutableStateFlow<Set<Int>>(emptySet())
    val markedForReview = _markedForReview.asStateFlow()

    /**
     * Kept from loadQuiz and passed to saveQuizToDb on submit.
     */
    private var activeCategory: String? = null

    private val _timeLeftMillis = MutableStateFlow(0L)
    val timeLeftMillis = _timeLeftMillis.asStateFlow()

    private val _isSubmitted = MutableStateFlow(false)
    val isSubmitted = _isSubmitted.asStateFlow()

    private val _highScore = MutableStateFlow<String?>(null)
    val highScore: StateFlow<String?> = _highScore.asStateFlow()

    private val _shouldShowReview = MutableStateFlow(false)
    val shouldShowReview = _shouldShowReview.asStateFlow()

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving.asStateFlow()

    // Function to start the timer only when needed
    private fun startTimer(millisInFuture: Long) {
        // Cancelling first keeps at most one countdown running per ViewModel.
        timer?.cancel()
        timer = object : android.os.CountDownTimer(millisInFuture, 1000L) {
            // The interval is 1000 ms, so the remaining time updates about once a second.
            override fun onTick(millisUntilFinished: Long) { _timeLeftMillis.value = millisUntilFinished }
            override fun onFinish() {
                _timeLeftMillis.value = 0L
                // When time runs out, the quiz is submitted the same way as a manual submit.
                submitQuiz()
            }
        }.start()
    }

    // Returns (correct answers, total questions)
    fun calculateScore(): Pair<Int, Int> {
        val quiz = _quizState.value ?: return Pair(0, 0)
        val questions = quiz.questions ?: return Pair(0, 0)
        var correctCount = 0

        questions.forEachIndexed { index, question ->
            if (_userAnswers.value[index].let { it != null && it == question.correctIndex }) {
                correctCount++
            }
        }

        return Pair(correctCount, questions.size)
    }

    fun clearSelection(questionIndex: Int) {
        if (_isSubmitted.value) return

        val updatedAnswers = _userAnswers.value.toMutableMap()
        updatedAnswers.remove(questionIndex)
        _userAnswers.value = updatedAnswers

    }

    fun formatTime(millis: Long): String {
        // Hours do not wrap, so 3,725,000 ms formats as 01:02:05.
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis / (1000 * 60)) % 60
        val seconds = (millis / 1000) % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun loadQuiz(quizId: String, quizTitle: String? = null, category: String? = null) {
        activeCategory = category
        viewModelScope.launch {

            _shouldShowReview.value = false
            _isSubmitted.value = false
            _userAnswers.value = emptyMap()

            val loadedQuiz = repository.getFullPracticeExam(quizId)

            // A passed-in title replaces the loaded one only when the stored title is empty or one
            // of two placeholder strings. In that case it is also written back through the
            // repository. Otherwise the stored title is kept.
            if (!quizTitle.isNullOrEmpty() && loadedQuiz.title != quizTitle) {
                if (loadedQuiz.title == "Quiz" || loadedQuiz.title == "Quiz Loading Failed" || loadedQuiz.title.isEmpty()) {
                    repository.updateQuizTitle(quizId, quizTitle)
                    _quizState.value = loadedQuiz.copy(title = quizTitle)
                } else {
                    _quizState.value = loadedQuiz
                }
            } else {
                _quizState.value = loadedQuiz
            }

            _highScore.value = repository.getBestScore(quizId)
            // One minute per question, so 20 questions give 1,200,000 ms, shown as 00:20:00. The
            // countdown is not started here.
            _timeLeftMillis.value = (loadedQuiz.questions.size * 60 * 1000L)
        }
    }

    fun loadReview(quizId: String, resultId: Long) {
        viewModelScope.launch {
            val loadedQuiz = repository.getFullPracticeExam(quizId)
            _quizState.value = loadedQuiz

            val result = repository.getResult(resultId)
            result?.let {
                // The TypeToken keeps the generic type, so Gson builds a Map<Int, Int> from the
                // stored answers.
                val type = object : TypeToken<Map<Int, Int>>() {}.type
                val map: Map<Int, Int> = com.google.gson.Gson().fromJson(it.answersJson, type)
                _userAnswers.value = map
                // Marking the attempt submitted makes selectOption, clearSelection and
                // toggleMarkForReview ignore input during review.
                _isSubmitted.value = true
                _timeLeftMillis.value = 0L
                _shouldShowReview.value = true
                timer?.cancel()
            }
        }
    }

    fun navigateToQuestion(index: Int) {
        val total = _quizState.value?.questions?.size ?: 0
        // Out-of-range indices are ignored, and so is any index when no quiz is loaded.
        if (index in 0 until total) _currentQuestionIndex.value = index
    }

    fun nextQuestion() {
        startTimerOnInteraction() // Start timer on first question move
        val total = _quizState.value?.questions?.size ?: 0
        // Stops at the last question; with no quiz, total - 1 is -1 and the index stays where it
        // is.
        if (_currentQuestionIndex.value < total - 1) _currentQuestionIndex.value++
    }

    override fun onCleared() {
        super.onCleared()
        // Ensures the timer doesn't keep running if the user closes the app/screen
        timer?.cancel()
    }

    fun prevQuestion() {
        if (_currentQuestionIndex.value > 0) _currentQuestionIndex.value--
    }

    fun restartQuiz() {
        // 1. Just clear UI states
        _isSubmitted.value = false
        _currentQuestionIndex.value = 0
        _userAnswers.value = emptyMap()
        _markedForReview.value = emptySet()
        _timeLeftMillis.value = 0L // Show 00:00:00 initially

        // 2. Kill the old timer
        timer?.cancel()
        timer = null

        // 3. Just set the time limit, but DON'T call startTimer()
        _quizState.value?.let { quiz ->
            _timeLeftMillis.value = (quiz.questions.size * 60 * 1000L)
        }
    }

    fun selectOption(questionIndex: Int, optionIndex: Int) {
        if (_isSubmitted.value) return
        startTimerOnInteraction() // Start timer on first selection

        val updatedAnswers = _userAnswers.value.toMutableMap()
        updatedAnswers[questionIndex] = optionIndex
        _userAnswers.value = updatedAnswers
    }

    fun startTimerOnInteraction() {
        // The countdown starts at most once per attempt, because timer stays non-null after it
        // starts. A submitted attempt never starts one.
        if (timer == null && !_isSubmitted.value) {
            // A quiz with no questions gives 0 ms, so no countdown starts.
            val totalMs = ((_quizState.value?.questions?.size ?: 0) * 60 * 1000L)
            if (totalMs > 0) {
                startTimer(totalMs)
            }
        }
    }

    fun submitQuiz() {
        // This is set before the coroutine runs, so edits are blocked at once. The index returns
        // to 0 so the results view opens on the first question.
        _isSubmitted.value = true
        timer?.cancel()
        _currentQuestionIndex.value = 0

        viewModelScope.launch {
            _isSaving.value = true

            try {
                // Capture the quiz and ID at the start
                val activeQuiz = _quizState.value ?: return@launch
                val quizId = activeQuiz.id

                // 1. Pass the object directly to save it correctly
                repository.saveQuizToDb(activeQuiz, activeCategory)

                // 2. Calculate score
                val score = calculateScore()

                // 3. Save the result
                repository.saveQuizResult(
                    quizId = quizId,
                    score = score.first,
                    totalQuestions = score.second,
                    selectedAnswers = _userAnswers.value
                )

            } catch (e: Exception) {
                // Save failures are logged and not rethrown; the attempt stays submitted.
                Log.e("QuizDebug", "SubmitQuiz: ERROR", e)
            } finally {
                _isSaving.value = false
            }
        }
    }

    fun toggleMarkForReview(questionIndex: Int) {
        if (_isSubmitted.value) return
        val currentSet = _markedForReview.value.toMutableSet()
        // Flips whether the question is marked. The copy is stored as a new set, so the flow
        // emits.
        if (currentSet.contains(questionIndex)) currentSet.remove(questionIndex) else currentSet.add(questionIndex)
        _markedForReview.value = currentSet
    }

    fun toggleReviewMode() {
        val currentQuiz = _quizState.value
        _quizState.value = currentQuiz

    }

}
