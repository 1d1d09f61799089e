/*
 * Declares the Retrofit endpoints for reading and changing the server's AI configuration and for
 * uploading, listing and fetching homework assignments. Each method is a suspend call that returns
 * a Retrofit Response, so callers must run it in a coroutine and check the status and body
 * themselves.
 */
package com.cyriro.app.network

import com.cyriro.app.model.AiConfig
import com.cyriro.app.model.Assignment
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * CyriRo AI 服务端 API 接口定义。
 */
interface CyriRoApiService {

    @GET("api/config")
    suspend fun getConfig(): Response<AiConfig>

    /**
     * Posts the key-value pairs to the same path that getConfig reads, and returns the
     * configuration the server sends back.
     */
    @POST("api/config")
    suspend fun updateConfig(@Body body: Map<String, String>): Response<AiConfig>

    /**
     * 提交作业（上传图片及学生姓名、科目）
     */
    @Multipart
    @POST("api/assignments")
    suspend fun submitHomework(
        @Part image: MultipartBody.Part,
        @Part("studentName") studentName: RequestBody,
        @Part("subject") subject: RequestBody
    ): Response<Assignment>

    /**
     * 获取所有作业列表
     */
    @GET("api/assignments")
    suspend fun getAssignments(): Response<List<Assignment>>

    /**
     * 获取单个作业详情
     */
    @GET("api/assignments/{id}")
    suspend fun getAssignmentDetail(@Path("id") id: Long): Response<Assignment>
}
