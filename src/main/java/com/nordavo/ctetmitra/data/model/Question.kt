package com.nordavo.ctetmitra.data.model

import com.google.gson.annotations.SerializedName

// ── Question ─────────────────────────────────────────────────────────────────

data class Question(
    @SerializedName("question")      val text: String,             // Question text
    @SerializedName("options")       val options: List<String>,    // Answer choices
    @SerializedName("answer")        val correctIndex: Int,        // Index of correct option
    @SerializedName("image")         val imageUrl: String? = null,       // Image path or null
    @SerializedName("explanation")   val explanation: String? = null,    // Answer explanation
    @SerializedName("comprehension") val comprehensionText: String? = null // Comprehension passage
)
