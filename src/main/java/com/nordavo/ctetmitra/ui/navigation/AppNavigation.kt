/*
 * Builds the app's Compose navigation graph, which starts at Home and runs through topic lists,
 * articles, quizzes and results, plus the about, notification, activation and login screens. Each
 * destination reads its arguments from the back stack entry and passes the screen callbacks that
 * either push a new route or pop the stack. Values such as subject, topic, category, result id and
 * score travel only inside route strings. The quiz destination's pattern is written out here, so
 * the routes built by hand for Home and Article must keep its path and query names.
 */
package com.nordavo.ctetmitra.ui.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.nordavo.ctetmitra.ui.screens.AboutScreen
import com.nordavo.ctetmitra.ui.screens.activation.ActivationScreen
import com.nordavo.ctetmitra.ui.screens.article.ArticleScreen
import com.nordavo.ctetmitra.ui.screens.article.ArticleViewModel
import com.nordavo.ctetmitra.ui.screens.article.TopicListScreen
import com.nordavo.ctetmitra.ui.screens.auth.LoginScreen
import com.nordavo.ctetmitra.ui.screens.home.HomeScreen
import com.nordavo.ctetmitra.ui.screens.notification.NotificationScreen
import com.nordavo.ctetmitra.ui.screens.quiz.QuizScreen
import com.nordavo.ctetmitra.ui.screens.quiz.ResultScreen
import com.nordavo.ctetmitra.utils.LicenseManager

@Composable
fun AppNavigation(
    navController: NavHostController = rememberNavController()
) {
    val context = LocalContext.current
    val licenseManager = LicenseManager.getInstance(context)
    val licenseState by licenseManager.licenseState.collectAsState()

    NavHost(
        navController = navController,
        startDestination = Screen.Home.route
    ) {
        composable(Screen.Home.route) {
            // The callbacks are passed by position, so their order must match HomeScreen's
            // parameter order. The fourth builds a quiz route by hand with only resultId, so title
            // and category fall back to their defaults.
            HomeScreen(
                { quizId, category ->
                    navController.navigate(Screen.Quiz.createRoute(quizId, category))
                },
                {
                    navController.navigate(Screen.Activation.route)
                },
                { subjectId, category ->
                    navController.navigate(Screen.TopicList.createRoute(subjectId, category))
                },
                { quizId, resultId ->
                    navController.navigate("quiz/$quizId?resultId=$resultId")
                },
                {
                    navController.navigate(Screen.About.route)
                },
                {
                    navController.navigate(Screen.Notification.route)
                }
            )
        }
        
        composable(Screen.Notification.route) {
            NotificationScreen(
                onBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(Screen.About.route) {
            AboutScreen(
                onBack = {
                    navController.popBackStack()
                }
            )
        }
        
        composable(
            route = Screen.TopicList.route,
            arguments = listOf(
                navArgument("subjectId") { type = NavType.StringType },
                navArgument("category") {
                    type = NavType.StringType
                    defaultValue = ""
                    // A nullable argument can arrive as null instead of the default, which is why
                    // the reader below still coalesces it to an empty string.
                    nullable = true
                }
            )
        ) { backStackEntry ->
            val subjectId = backStackEntry.arguments?.getString("subjectId") ?: return@composable
            val category = backStackEntry.arguments?.getString("category") ?: ""
            TopicListScreen(
                subjectId = subjectId,
                onBack = {
                    navController.popBackStack()
                },
                onTopicClick = { topicId: String, title: String ->
                    if (topicId.contains("_quiz")) {
                        // Quiz topics open the quiz directly
                        navController.navigate(Screen.Quiz.createRoute(topicId, category))
                    } else {
                        // Otherwise, go to Article Screen
                        navController.navigate(Screen.Article.createRoute(topicId, subjectId, category))
                    }
                }
            )
        }
        
        composable(
            route = Screen.Article.route,
            arguments = listOf(
                navArgument("topicId") { type = NavType.StringType },
                navArgument("subjectId") {
                    type = NavType.StringType
                    // With an empty default, an article route that omits subjectId still matches,
                    // and ArticleScreen then gets an empty subjectId.
                    defaultValue = ""
                },
                navArgument("category") { 
                    type = NavType.StringType
                    defaultValue = ""
                    nullable = true
                }
            )
        ) { backStackEntry ->
            val topicId = backStackEntry.arguments?.getString("topicId") ?: return@composable
            val subjectId = backStackEntry.arguments?.getString("subjectId") ?: ""
            val category = backStackEntry.arguments?.getString("category") ?: ""
            val articleViewModel: ArticleViewModel = viewModel()
            
            // Keying the effect on topicId loads the topic once per topic rather than on every
            // recomposition. A new load starts only when the same destination receives a different
            // topicId.
            LaunchedEffect(topicId) {
                articleViewModel.loadTopic(topicId)
            }
            
            val topicState = articleViewModel.topic.collectAsState()
            val isLoading = articleViewModel.isLoading.collectAsState()
            
            // Only render ArticleScreen once the topic is available
            topicState.value?.let { topic ->
                ArticleScreen(
                    subjectId = subjectId,
                    topicTitle = topic.title,
                    contentHtml = topic.contentHtml,
                    isQuizCached = topic.isQuizCached,
                    isLoading = isLoading.value,
                    articleUrl = topic.url,
                    onBack = {
                        navController.popBackStack()
                    },
                    onStartQuiz = {
                        val encodedTitle = Uri.encode(topicState.value!!.title)
                        navController.navigate("quiz/${topicState.value!!.id}_quiz?title=$encodedTitle&category=$category")
                    }
                )
            }
        }

        composable(Screen.Activation.route) {
            ActivationScreen(
                onBack = { navController.popBackStack() },
                onNavigateBack = { navController.popBackStack() },
                onNavigateToLogin = { navController.navigate(Screen.Login.route) }
            )
        }
        
        composable(Screen.Login.route) {
            LoginScreen(
                onBack = { navController.popBackStack() },
                onLoginSuccess = {
                    navController.popBackStack()
                }
            )
        }
        
        composable(
            route = "quiz/{quizId}?resultId={resultId}&title={title}&category={category}",
            arguments = listOf(
                navArgument("quizId") { type = NavType.StringType },
                navArgument("resultId") { type = NavType.LongType; defaultValue = -1L },
                navArgument("title") { type = NavType.StringType; defaultValue = ""; nullable = true },
                navArgument("category") { type = NavType.StringType; defaultValue = ""; nullable = true }
            )
        ) { backStackEntry ->
            val quizId = backStackEntry.arguments?.getString("quizId") ?: return@composable
            // The sentinel becomes null. A route from Home with resultId=42 gives existingResultId
            // 42, while the Article route, which has no resultId, gives -1 and then null.
            val resultId = (backStackEntry.arguments?.getLong("resultId") ?: -1L).takeIf { it != -1L }
            val rawTitle = backStackEntry.arguments?.getString("title") ?: ""
            // The Article screen URI-encodes the title and navigation has already decoded it. An
            // empty or absent title becomes null rather than an empty custom title.
            val title = rawTitle.takeIf { it.isNotEmpty() }
            // Unlike the other destinations, category is passed on as it stands, so QuizScreen may
            // receive null or an empty string.
            val category = backStackEntry.arguments?.getString("category")
            QuizScreen(
                quizId = quizId,
                existingResultId = resultId,
                customTitle = title,
                category = category,
                onBack = {
                    navController.popBackStack()
                },
                onQuizSubmit = { score, total ->
                    navController.navigate(Screen.Result.createRoute(score, total))
                }
            )
        }
        
        composable(Screen.Result.route) { backStackEntry ->
            val score = backStackEntry.arguments?.getString("score")?.toIntOrNull() ?: 0
            val total = backStackEntry.arguments?.getString("total")?.toIntOrNull() ?: 0
            ResultScreen(
                correctAnswers = score,
                totalQuestions = total,
                onBack = {
                    navController.popBackStack()
                },
                onHome = {
                    navController.popBackStack(Screen.Home.route, inclusive = false)
                }
            )
        }
    }
}
