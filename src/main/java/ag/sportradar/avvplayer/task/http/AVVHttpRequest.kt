package ag.sportradar.avvplayer.task.http

import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Runs one request definition: a GET, or a POST when its data is [AVVPostRequestData].
 */
class AVVHttpRequest(private val requestDef: AVVRequestDef) {

    /**
     * Blocks until the answer is read; a failed connection throws IOException, while any HTTP
     * status comes back as a response.
     */
    @Throws(IOException::class)
    fun load(): AVVHttpResponse {
        val builder = Request.Builder().url(requestDef.url)
        requestDef.requestData?.headers?.forEach { (name, value) -> builder.header(name, value) }
        val postData = requestDef.requestData as? AVVPostRequestData
        if (postData != null) {
            builder.post(postData.toRequestBody())
        }
        client.newCall(builder.build()).execute().use { response ->
            return AVVHttpResponse(requestDef.url, response.code, response.body?.string())
        }
    }

    fun loadObs(): Observable<AVVHttpResponse> = Observable.fromCallable { load() }

    private fun AVVPostRequestData.toRequestBody(): RequestBody {
        val json = jsonBody
        return when {
            json != null -> json.toString().toRequestBody(JSON_TYPE.toMediaType())
            // OkHttp refuses a multipart body without parts, so an empty form is sent as an empty
            // body.
            multiPartBody.isEmpty() -> ByteArray(0).toRequestBody()
            else -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                multiPartBody.forEach { (name, value) -> addFormDataPart(name, value) }
            }.build()
        }
    }

    /**
     * Header values are left out, as they carry authorization tokens.
     */
    override fun toString(): String {
        val data = requestDef.requestData
        val method = if (data is AVVPostRequestData) "POST" else "GET"
        val body = (data as? AVVPostRequestData)?.let { it.jsonBody?.toString() ?: it.multiPartBody.toString() }
        return "AVVHttpRequest($method ${requestDef.url}, headers=${data?.headers?.keys ?: emptySet<String>()}" +
                (body?.let { ", body=$it" } ?: "") + ")"
    }

    companion object {
        private const val JSON_TYPE = "application/json; charset=utf-8"

        // One client for all player requests, so they share its connection pool.
        private val client = OkHttpClient()
    }
}
