package com.nordavo.ctetmitra.utils

import org.jsoup.Jsoup
import java.util.Locale

object TtsUtils {
    private val SENTENCE_END = Regex("(?<=[.!?।])\\s+")

    /**
     * Article HTML to plain text for speech: markup, scripts and styles dropped, entities decoded,
     * white space folded.
     */
    fun normalizeForSpeech(html: String): String {
        val document = Jsoup.parse(html)
        document.select("script, style").remove()
        return document.text().replace(Regex("\\s+"), " ").trim()
    }

    /**
     * Chunks of at most max characters. Sentences (ending in . ! ? or the Devanagari danda) are
     * kept whole where they fit; a longer sentence is split at word ends, and a single word longer
     * than max is cut.
     */
    fun chunkText(text: String, max: Int): List<String> {
        val chunks = ArrayList<String>()
        val current = StringBuilder()
        fun add(piece: String) {
            if (current.isNotEmpty() && current.length + 1 + piece.length > max) {
                chunks.add(current.toString())
                current.clear()
            }
            if (current.isNotEmpty()) current.append(' ')
            current.append(piece)
        }
        for (sentence in text.trim().split(SENTENCE_END)) {
            if (sentence.isBlank()) continue
            if (sentence.length <= max) {
                add(sentence)
            } else {
                for (word in sentence.split(Regex("\\s+"))) word.chunked(max).forEach { add(it) }
            }
        }
        if (current.isNotEmpty()) chunks.add(current.toString())
        return chunks
    }

    /**
     * Hindi when the text has Devanagari letters, else English.
     */
    fun detectLanguage(text: String): Locale {
        val devanagari = text.any { Character.UnicodeBlock.of(it) == Character.UnicodeBlock.DEVANAGARI }
        return if (devanagari) Locale("hi", "IN") else Locale.ENGLISH
    }
}
