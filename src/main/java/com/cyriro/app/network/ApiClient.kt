/*
 * Sends the app's HTTP calls for tutor chat, the teacher roster, homework submission, AI
 * configuration, box detection and image recognition, and reports each result through a small
 * callback interface. Each public call builds its request body once. It then hands failover a
 * lambda that builds the URL, a response handler and a failure handler, and failover walks
 * AiEndpointStore's active endpoints one at a time on the shared OkHttp client. The handlers read
 * the body as text, turn a non-2xx status into an "HTTP <code>" failure, and parse JSON with
 * org.json or Gson. Results arrive on OkHttp's dispatcher threads, so any view update inside a
 * callback needs a switch to the main thread.
 */
package com.cyriro.app.network

import android.content.Context
import android.graphics.RectF
import com.cyriro.app.CyriRoApplication
import com.cyriro.app.data.AiEndpointStore
import com.cyriro.app.model.AiConfig
import com.cyriro.app.model.Assignment
import com.cyriro.app.model.ChatAttachment
import com.cyriro.app.model.ChatMessage
import com.cyriro.app.model.TeacherProfile
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object ApiClient {

    const val BASE_URL = "http://203.0.113.10/cyriro/"

    /**
     * Default / last-resort host.
     *
     * Requests go through [failover] and try the active endpoint list; this
     * constant is used when no endpoint has succeeded yet.
     */
    const val DEFAULT_BASE_URL = "http://203.0.113.10/cyriro/"

    /** Host of the last successful endpoint, or of [DEFAULT_BASE_URL]. */
    fun currentHost(): String {
        // Reads the URL that failover last recorded through AiEndpointStore.recordSuccess, so
        // until some request has returned 2xx this reports the default URL's host.
        val ctx = appContext()
        val url = AiEndpointStore.lastSuccess(ctx) ?: DEFAULT_BASE_URL
        return AiEndpointStore.hostOf(url)
    }

    /**
     * The context is looked up on each call from the application singleton, so these methods need
     * CyriRoApplication.instance to be set before their first use.
     */
    private fun appContext(): Context = CyriRoApplication.instance.applicationContext

    /**
     * A single client serves every endpoint: 20 s to connect and 60 s each to read and write. A
     * stalled endpoint can therefore take that long before failover moves on to the next one.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Serializes the request maps and parses the Assignment and AiConfig replies by reflection.
     */
    private val gson = Gson()

    interface SubmitCallback {
        fun onSuccess(assignment: Assignment)
        fun onFailure(message: String)
    }

    interface TeachersCallback {
        fun onSuccess(teachers: List<TeacherProfile>)
        fun onFailure(message: String)
    }

    /**
     * keyMissing is true only when the error body's code is LLM_KEY_MISSING. errorCode passes that
     * code through, or is null when it is absent or the body isn't JSON.
     */
    interface ChatCallback {
        fun onSuccess(reply: String, teacherName: String)
        fun onFailure(message: String, keyMissing: Boolean, errorCode: String?)
    }

    /**
     * POST /api/chat — AI chat with a teacher persona.
     *
     * The body is `{teacherId, messages, model, thinking_depth}`; [attachments] is
     * added when non-empty and [system] when not blank.
     *
     * @param teacherId    selected tutor id
     * @param messages     full conversation
     * @param model        model choice sent as `model`
     * @param depth        thinking depth sent as `thinking_depth`
     * @param attachments  attachments for this turn
     * @param system       optional system prompt
     */
    fun chatMessage(
        teacherId: String,
        messages: List<ChatMessage>,
        model: String,
        depth: String,
        callback: ChatCallback,
        attachments: List<ChatAttachment> = emptyList(),
        system: String = ""
    ) {
        // A LinkedHashMap keeps the four required keys first in the JSON. Gson serializes the
        // ChatMessage and ChatAttachment lists by reflection.
        val body = linkedMapOf<String, Any>(
            "teacherId" to teacherId,
            "messages" to messages,
            "model" to model,
            "thinking_depth" to depth
        ).apply {
            // The optional keys are left out entirely rather than sent as an empty list or an
            // empty string.
            if (attachments.isNotEmpty()) put("attachments", attachments)
            if (system.isNotBlank()) put("system", system)
        }
        val json = gson.toJson(body)
        // The body is built once, and failover reuses the same RequestBody in the Request it
        // rebuilds for each endpoint.
        val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
        failover("api/chat", { base ->
            Request.Builder()
                .url(base + "api/chat")
                .post(requestBody)
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            // A non-2xx reply reaches this handler only from the last endpoint, because failover
            // retries earlier ones itself. Example: status 401 with
            // {"code":"LLM_KEY_MISSING","message":"no key"} gives "HTTP 401 · no key", keyMissing
            // true and code LLM_KEY_MISSING. A non-JSON body gives just "HTTP 401" with code null.
            if (!resp.isSuccessful) {
                var keyMissing = false
                var code: String? = null
                val msg = try {
                    val obj = JSONObject(text)
                    code = if (obj.has("code")) obj.getString("code") else null
                    keyMissing = code == "LLM_KEY_MISSING"
                    val hint = obj.optString("message", "")
                    "HTTP ${resp.code}" + if (hint.isNotBlank()) " · $hint" else ""
                } catch (e: Exception) { "HTTP ${resp.code}" }
                callback.onFailure(msg, keyMissing, code)
                // Returns from this lambda only. Failover has already chosen to hand over the
                // response, so no further endpoint is tried.
                return@failover
            }
            try {
                val obj = JSONObject(text)
                val reply = obj.optString("reply", "")
                val teacherName = obj.optString("teacher_name", "")
                // A 2xx reply with a missing or blank reply field is still reported as a failure,
                // so onSuccess always receives non-blank text. The teacher name may be empty.
                if (reply.isBlank()) callback.onFailure("empty reply", false, null)
                else callback.onSuccess(reply, teacherName)
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error", false, null) }
        }, { msg -> callback.onFailure(msg, false, null) })
    }

    /** GET /api/chat/teachers — teacher persona roster. */
    fun getTeachers(callback: TeachersCallback) {
        failover("api/chat/teachers", { base ->
            Request.Builder()
                .url(base + "api/chat/teachers")
                .get()
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                callback.onFailure("HTTP ${resp.code}")
                return@failover
            }
            try {
                val obj = JSONObject(text)
                // A missing teachers array gives an empty list and onSuccess, not a failure.
                val arr = obj.optJSONArray("teachers") ?: JSONArray()
                val list = mutableListOf<TeacherProfile>()
                // Each field defaults to an empty string. A non-object element makes getJSONObject
                // throw, and the whole roster then fails as a parse error.
                for (i in 0 until arr.length()) {
                    val t = arr.getJSONObject(i)
                    list.add(
                        TeacherProfile(
                            t.optString("id", ""),
                            t.optString("name", ""),
                            t.optString("alias", ""),
                            t.optString("subject", ""),
                            t.optString("title", ""),
                            t.optString("tagline", ""),
                            t.optString("avatar_text", "")
                        )
                    )
                }
                callback.onSuccess(list)
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error") }
        }, { msg -> callback.onFailure(msg) })
    }

    /**
     * POST /api/assignments with multipart image + studentName + subject.
     *
     * The image is sent as a JPEG file part under the `image` field.
     */
    fun submitHomework(
        imageBytes: ByteArray,
        studentName: String,
        subject: String,
        callback: SubmitCallback,
        boxesJson: String? = null
    ) {
        // The form carries the two text fields and the image bytes, labelled image/jpeg under the
        // fixed file name homework.jpg.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("studentName", studentName)
            .addFormDataPart("subject", subject)
            .addFormDataPart(
                "image",
                "homework.jpg",
                imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        // Forward box coordinates when present.
        if (!boxesJson.isNullOrBlank()) {
            // Sent as a plain text form field exactly as the caller supplied it. This client does
            // not check it.
            multipart.addFormDataPart("boxes", boxesJson)
        }
        // Built once and reused by every endpoint that failover tries.
        val requestBody = multipart.build()
        failover("api/assignments", { base ->
            Request.Builder()
                .url(base + "api/assignments")
                .post(requestBody)
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                callback.onFailure("HTTP ${resp.code}")
                return@failover
            }
            try {
                // Gson returns null for an empty body, which becomes "empty response". Malformed
                // JSON throws and is reported with the exception message.
                val assignment = gson.fromJson(text, Assignment::class.java)
                if (assignment == null) callback.onFailure("empty response") else callback.onSuccess(assignment)
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error") }
        }, { msg -> callback.onFailure(msg) })
    }

    // ---- AI engine + tier configuration ----

    interface ConfigCallback {
        fun onSuccess(config: AiConfig)
        fun onFailure(message: String)
    }

    /**
     * GET /api/config — fetches the server's AI configuration.
     */
    fun getConfig(callback: ConfigCallback) {
        // Reuses the same response handling as updateConfig: a non-2xx status gives "HTTP <code>",
        // and the body is parsed into AiConfig.
        failover("api/config", { base ->
            Request.Builder()
                .url(base + "api/config")
                .get()
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                callback.onFailure("HTTP ${resp.code}")
                return@failover
            }
            try {
                val cfg = gson.fromJson(text, AiConfig::class.java)
                if (cfg == null) callback.onFailure("empty response") else callback.onSuccess(cfg)
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error") }
        }, { msg -> callback.onFailure(msg) })
    }

    /**
     * POST /api/config — switches the server's engine and tier.
     */
    fun updateConfig(engine: String, tier: String, callback: ConfigCallback) {
        // A two-key JSON object. The server's reply is parsed as the resulting AiConfig.
        val body = gson.toJson(mapOf("engine" to engine, "tier" to tier))
            .toRequestBody("application/json".toMediaTypeOrNull())
        failover("api/config", { base ->
            Request.Builder()
                .url(base + "api/config")
                .post(body)
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                callback.onFailure("HTTP ${resp.code}")
                return@failover
            }
            try {
                val cfg = gson.fromJson(text, AiConfig::class.java)
                if (cfg == null) callback.onFailure("empty response") else callback.onSuccess(cfg)
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error") }
        }, { msg -> callback.onFailure(msg) })
    }

    // ---- Candidate box detection ----

    interface DetectCallback {
        fun onSuccess(boxes: List<RectF>)
        fun onFailure(message: String)
    }

    /**
     * POST /api/detect — returns a list of candidate boxes as left/top/right/bottom
     * coordinates.
     */
    fun detectBoxes(imageBytes: ByteArray, callback: DetectCallback) {
        // Sends only the image part, with no text fields.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "image",
                "homework.jpg",
                imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        val requestBody = multipart.build()
        failover("api/detect", { base ->
            Request.Builder()
                .url(base + "api/detect")
                .post(requestBody)
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                callback.onFailure("HTTP ${resp.code}")
                return@failover
            }
            try {
                val json = JSONObject(text)
                val arr = json.optJSONArray("boxes") ?: JSONArray()
                val results = mutableListOf<RectF>()
                // Every box needs all four numeric keys. getDouble throws on a missing or
                // non-numeric key, so one bad box fails the whole list. Example:
                // {"left":10,"top":20,"right":110,"bottom":80} becomes RectF(10,20,110,80), a
                // 100×60 box.
                for (i in 0 until arr.length()) {
                    val b = arr.getJSONObject(i)
                    results.add(
                        RectF(
                            b.getDouble("left").toFloat(),
                            b.getDouble("top").toFloat(),
                            b.getDouble("right").toFloat(),
                            b.getDouble("bottom").toFloat()
                        )
                    )
                }
                callback.onSuccess(results)
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error") }
        }, { msg -> callback.onFailure(msg) })
    }

    // ---- Image OCR recognition ----

    interface RecognizeCallback {
        fun onSuccess(studentName: String, subject: String, text: String)
        fun onFailure(message: String)
    }

    /**
     * POST /api/recognize — sends a JPEG capture; server returns (name, subject, text).
     */
    fun recognizeImage(imageBytes: ByteArray, callback: RecognizeCallback) {
        // Same form shape as detectBoxes, but the file is named capture.jpg.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "image",
                "capture.jpg",
                imageBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        val requestBody = multipart.build()
        failover("api/recognize", { base ->
            Request.Builder()
                .url(base + "api/recognize")
                .post(requestBody)
                .build()
        }, { _, resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                callback.onFailure("HTTP ${resp.code}")
                return@failover
            }
            try {
                val json = JSONObject(text)
                val name = json.optString("student_name", "")
                val subject = json.optString("subject", "")
                val ocrText = json.optString("text", "")
                // Fails only when all three fields are blank. For instance, a reply with only a
                // subject still reaches onSuccess, with empty strings for the name and the text.
                if (ocrText.isBlank() && name.isBlank() && subject.isBlank()) {
                    callback.onFailure("empty ocr result")
                } else {
                    callback.onSuccess(name, subject, ocrText)
                }
            } catch (e: Exception) { callback.onFailure(e.message ?: "parse error") }
        }, { msg -> callback.onFailure(msg) })
    }

    // ---- Failover sender -----------------------------------------

    /**
     * Sends the request built by [buildRequest] to each active endpoint in order
     * until one returns a 2xx response. Only successful endpoints are marked as
     * the last-known-good host.
     *
     * On an HTTP non-2xx we treat that as "this endpoint reached but failed" and
     * try the next; the last endpoint's non-2xx response is handed to
     * [handleResponse], which reads the server's own error. On a
     * network exception we move to the next endpoint. When all active endpoints
     * are exhausted, [onAllFailed] is invoked with the most recent reason.
     */
    private fun failover(
        path: String,
        buildRequest: (baseUrl: String) -> Request,
        handleResponse: (baseUrl: String, response: Response) -> Unit,
        onAllFailed: (lastReason: String) -> Unit
    ) {
        val ctx = appContext()
        val endpoints = AiEndpointStore.activeEndpoints(ctx)
        // With no active endpoints, no request is made and onAllFailed runs at once on the
        // caller's thread with a fixed message.
        if (endpoints.isEmpty()) {
            onAllFailed("无可用服务端点")
            return
        }

        // Collects one reason per failed endpoint, but only the last one is passed to onAllFailed.
        val failures = mutableListOf<String>()
        var index = 0

        // attempt calls itself from the previous request's OkHttp callback, so endpoints are tried
        // one after another in list order and never in parallel.
        fun attempt() {
            // Example: with endpoints [A, B], A times out and B refuses the connection. index
            // reaches 2, and onAllFailed receives B's exception message.
            if (index >= endpoints.size) {
                onAllFailed(failures.lastOrNull() ?: "network error")
                return
            }
            val ep = endpoints[index]
            // A request that cannot be built, such as one with a malformed URL, counts as that
            // endpoint failing. The next endpoint is tried at once on the current thread.
            val req = try {
                buildRequest(ep.url)
            } catch (e: Exception) {
                failures.add(e.message ?: "request build error")
                index++
                attempt()
                return
            }
            // enqueue returns immediately, so failover itself returns before any result is known.
            client.newCall(req).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Network-level failure: nothing reached the handler, so the next endpoint is
                    // tried.
                    synchronized(failures) { failures.add(e.message ?: "network error") }
                    index++
                    attempt()
                }

                override fun onResponse(call: Call, response: Response) {
                    // The last endpoint's error reply goes to the handler too, which reports it.
                    if (response.isSuccessful || index == endpoints.size - 1) {
                        // Only a 2xx reply is recorded. An error reply from the last endpoint goes
                        // to the handler but never becomes the host that currentHost reports.
                        if (response.isSuccessful) AiEndpointStore.recordSuccess(appContext(), ep.url)
                        // The handlers above catch their own parse errors, so this branch catches
                        // only exceptions they let escape. The response is closed and the next
                        // endpoint is tried, or onAllFailed runs if none remain.
                        try {
                            handleResponse(ep.url, response)
                        } catch (e: Exception) {
                            // Treat handler exceptions as this endpoint failing too.
                            response.close()
                            synchronized(failures) { failures.add(e.message ?: "parse error") }
                            index++
                            attempt()
                        }
                    } else {
                        // The status code is read before closing. The body is never read, and
                        // closing it releases the connection before the next attempt.
                        val code = response.code
                        response.close()
                        synchronized(failures) { failures.add("HTTP $code") }
                        index++
                        attempt()
                    }
                }
            })
        }

        attempt()
    }
}
