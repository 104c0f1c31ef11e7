package com.nordavo.ctetmitra.data.model

import com.google.gson.annotations.SerializedName

// ── Notification ───────────────────────────────────────────────────────────────
data class NotificationDto(
    @SerializedName("id")      val id: String,                    // Notification ID
    @SerializedName("title")   val title: String,                 // Notification title
    @SerializedName("message") val message: String,               // Notification message
    @SerializedName("date")    val date: String,                  // Notification date
    @SerializedName("link")    val link: String? = null           // Optional link
)
