package ag.sportradar.avvplayer.task.http

import org.json.JSONObject

/**
 * A POST body: the JSON object when one is given, otherwise multipart form fields (none until an
 * editor adds some).
 */
class AVVPostRequestData @JvmOverloads constructor(
    headers: Map<String, String>,
    val jsonBody: JSONObject? = null
) : AVVRequestData(headers) {

    enum class BodyType { JSON, MULTIPART }

    val bodyType: BodyType = if (jsonBody != null) BodyType.JSON else BodyType.MULTIPART

    private val formFields = linkedMapOf<String, String>()

    val multiPartBody: Map<String, String>
        get() = formFields

    /**
     * Lets a process add its own fields (e.g. the heartbeat ticket) to a body the app has set.
     */
    fun editMultiPartPostBody(editor: MultiPartBodyEditor) {
        editor.edit(formFields)
    }

    fun editJSONPostBody(editor: JSONBodyEditor) {
        jsonBody?.let { editor.edit(it) }
    }

    interface MultiPartBodyEditor {
        fun edit(formFields: MutableMap<String, String>)
    }

    interface JSONBodyEditor {
        fun edit(body: JSONObject)
    }
}
