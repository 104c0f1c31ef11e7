/*
 * Gson maps the JSON keys subjectId, title and posts onto one subject's titled list of blog posts.
 */
package com.nordavo.ctetmitra.data.model

import com.google.gson.annotations.SerializedName

data class SubjectBlogList(
    @SerializedName("subjectId") val subjectId: String,
    @SerializedName("title") val title: String,
    @SerializedName("posts") val posts: List<BlogPost>
)
