package com.nordavo.ctetmitra.data.network

import com.nordavo.ctetmitra.data.ExamMetadata
import com.nordavo.ctetmitra.data.model.NotificationDto
import com.nordavo.ctetmitra.data.model.SubjectBlogList
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Content requests. Each call takes the full URL the repositories build.
 */
interface QuizApi {
    @GET
    suspend fun getExams(@Url url: String): Response<List<ExamMetadata>>

    // An encrypted exam file, returned as raw bytes for EncryptionHelper.decrypt
    @GET
    suspend fun getQuiz(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun getLearnData(@Url url: String): Response<SubjectBlogList>

    @GET
    suspend fun getNotifications(@Url url: String): Response<List<NotificationDto>>
}
