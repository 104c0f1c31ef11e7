package com.nordavo.ctetmitra.data.model

import com.google.gson.annotations.SerializedName

// --- Blog Post Model ---
data class BlogPost(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("description") val description: String? = null
)
