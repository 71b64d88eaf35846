/*
 * Lists the kinds of destination a Target can point to, and Gson maps each constant to the JSON
 * string in its SerializedName annotation; a JSON value not listed here becomes null, which
 * Target.type allows.
 */
package ag.sportradar.android.spott.api.model

import com.google.gson.annotations.SerializedName

enum class TargetType {
    @SerializedName("schedule_page")
    OTTSchedule,
    @SerializedName("event_schedule_page")
    EventSchedule,
    @SerializedName("content_page")
    ContentPage,
    @SerializedName("native_page")
    NativePage,
    /**
     * Constant names differ from their JSON values, so only the annotation string decides what
     * Gson matches.
     */
    @SerializedName("web_external")
    Browser,
    @SerializedName("web_internal")
    WebView,
    @SerializedName("school_page")
    SchoolPage,
    @SerializedName("dynamic_home")
    DynamicHome,
    @SerializedName("search_page")
    SearchPage,
    @SerializedName("landing_page")
    LandingPage,
    @SerializedName("channel_page")
    EPG,
}
