/*
 * Holds a topic's HTML content and optional quiz; the cache flag, user score and url default to
 * false or null.
 */
package com.nordavo.ctetmitra.data.model

data class Topic(
    val id: String,
    val title: String,
    val subject: String,
    val contentHtml: String,
    val quiz: Quiz?, // Optional quiz
    val isQuizCached: Boolean = false,
    val userScore: String? = null,
    val url: String? = null
)
