/*
 * Maps each navigation destination to one fixed route pattern with placeholders. The destinations
 * that take arguments build concrete routes through createRoute. The optional category is added
 * only when it is non-null, so callers leave it out rather than passing an empty value.
 */
package com.nordavo.ctetmitra.ui.navigation

sealed class Screen(val route: String) {
    object Login : Screen("login")
    object Home : Screen("home")
    object Quiz : Screen("quiz/{quizId}?category={category}") {
        fun createRoute(quizId: String, category: String? = null): String {
            return if (category != null) {
                "quiz/$quizId?category=$category"
            } else {
                "quiz/$quizId"
            }
        }
    }
    object Result : Screen("result/{score}/{total}") {
        fun createRoute(score: Int, total: Int): String {
            return "result/$score/$total"
        }
    }
    object Activation : Screen("activation")
    object About : Screen("about")
    object Notification : Screen("notification")
    object Splash : Screen("splash")
    object TopicList : Screen("topic_list/{subjectId}?category={category}") {
        fun createRoute(subjectId: String, category: String? = null): String {
            return if (category != null) {
                "topic_list/$subjectId?category=$category"
            } else {
                "topic_list/$subjectId"
            }
        }
    }
    object Article : Screen("article/{topicId}?subjectId={subjectId}&category={category}") {
        fun createRoute(topicId: String, subjectId: String, category: String? = null): String {
            // Here subjectId is always a query parameter and only category is dropped, so
            // createRoute("t1", "s2") gives "article/t1?subjectId=s2".
            return if (category != null) {
                "article/$topicId?subjectId=$subjectId&category=$category"
            } else {
                "article/$topicId?subjectId=$subjectId"
            }
        }
    }
}
