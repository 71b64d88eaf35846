/*
 * Builds one Retrofit client over OkHttp and exposes typed RxJava Single calls for config,
 * schedules, events, pages, content, channels, access checks and catalogue data. Each method
 * builds query parameters, headers or a JSON body and passes them to ApiService. The returned
 * Single is not subscribed here, so nothing is sent until the caller subscribes.
 * networkCountryCode is shared state: getConfig overwrites it from a response header, and the
 * schedule, page, content and search calls send it as userCountry. Calling getConfig first
 * therefore makes those calls use the server-reported country.
 */
package ag.sportradar.android.spott.api

import ag.sportradar.android.spott.api.interceptor.UrlParamsInterceptor
import ag.sportradar.android.spott.api.model.CatalogueCategoryResponse
import ag.sportradar.android.spott.api.model.CheckAccessResponse
import ag.sportradar.android.spott.api.model.ClientMetaDataResponse
import ag.sportradar.android.spott.api.model.Category
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.EventSchedulePage
import ag.sportradar.android.spott.api.model.ModuleResponse
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.Notifications
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.RelatedContent
import ag.sportradar.android.spott.api.model.SchedulePage
import ag.sportradar.android.spott.api.model.SearchContent
import ag.sportradar.android.spott.api.model.SingleContent
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.parser.GsonParser
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings

import android.content.Context

import io.reactivex.Single

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class Api(private val context: Context, baseUrl: String) {

    /**
     * The logging interceptor is installed at Level.NONE, so nothing is logged until the level is
     * raised.
     */
    private val httpLogging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
    /**
     * All three timeouts are 30 seconds. UrlParamsInterceptor is added first, so it sees the
     * request before the logging interceptor does, and logging would show any changes it makes.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(UrlParamsInterceptor())
        .addInterceptor(httpLogging)
        .build()

    /**
     * Retrofit rejects a base URL that does not end in "/", hence the appended slash. ApiService
     * paths are relative and resolve against it.
     */
    private val apiService: ApiService = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonParser.create()))
        .client(httpClient)
        .build()
        .create<ApiService>(ApiService::class.java)

    /**
     * Starts as the device locale's country and is replaced whenever getConfig succeeds with a
     * body.
     */
    var networkCountryCode = Locale.getDefault().country

    /**
     * Get the app config; also takes the network country code from the response headers
     */
    fun getConfig(): Single<Config> {
        // The config is fetched as a full Response so its headers can be read. The mapper returns
        // the body with the headers attached to it. With a null body the mapper returns null,
        // which RxJava 2 reports as an error, and the country code stays unchanged.
        return apiService.getConfig().map {
            it.headers().toMultimap().let { headers ->
                it.body()?.apply {
                    responeHeaders = headers
                    // OkHttp's toMultimap lowercases header names, so the lookup matches any
                    // capitalization the server uses. If the header is missing, the device locale
                    // is used: no header on a US-locale device gives "US", while a header value
                    // "DE" gives "DE".
                    networkCountryCode = headers["x-country-code"]?.firstOrNull() ?: Locale.getDefault().country
                }
            }
        }
    }

    /**
     * Get Events
     */
    fun getEventSchedule(dateFrom: LocalDate? = null, dateTo: LocalDate? = null): Single<EventSchedulePage> {
        // This date-only overload sorts ascending and sends fixed device category and metadata
        // ids. Each bound is written as yyyy-MM-dd with no time part. A null bound leaves its
        // parameter out of the request.
        val map = mutableMapOf<String, String>()
        map["sort_direction"] = "asc"
        map["device_category_id"] = "2"
        map["metadata_id"] = "159283,167702"
        if (dateFrom != null) {
            map["date_from"] = dateFrom.toString("yyyy-MM-dd")
        }
        if (dateTo != null) {
            map["date_to"] = dateTo.toString("yyyy-MM-dd")
        }
        return apiService.events(map)
    }

    /**
     * Get Events
     */
    fun getEventSchedule(dateFrom: DateTime? = null, dateTo: DateTime? = null,
                         schoolId: Int? = null, sportId: Int? = null): Single<EventSchedulePage> {
        // Unlike the LocalDate overload, this one sends full timestamps under
        // date_time_from/date_time_to. It can also narrow by school and by sport, passed as
        // cat3_id; each is sent only when non-null.
        val map = mutableMapOf<String, String>()
        map["sort_direction"] = "asc"
        map["device_category_id"] = "2"
        map["metadata_id"] = "159283,167702"

        if (schoolId != null) {
            map["school"] = schoolId.toString()
        }

        if (sportId != null) {
            map["cat3_id"] = sportId.toString()
        }
        if (dateFrom != null) {
            // In Joda, ZZ writes the offset with a colon, so 18:30 in a UTC+2 zone ends in
            // "T18:30:00+02:00".
            map["date_time_from"] = dateFrom.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        }
        if (dateTo != null) {
            map["date_time_to"] = dateTo.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        }
        return apiService.events(map)
    }

    /**
     * Get Schedule
     */
    fun getSchedule(): Single<SchedulePage> {
        // Requests distribution type 1 in ascending order with a 100-item limit and the geo check
        // against userCountry. There is no status or date filter, unlike getScheduleUpcoming.
        val map = mutableMapOf<String, String>()
        map["distribution_type_id"] = "1"
        map["limit"] = "100"
        map["sort_direction"] = "asc"
        map["check_client_geo"] = "true"
        map["device_category_id"] = "2"
        map["userCountry"] = networkCountryCode
        return apiService.content(map)
    }

    /**
     * Get Past content
     */
    fun getSchedulePast(date: LocalDate? = null): Single<SchedulePage> {
        // Differs from the upcoming request by distribution type 2, descending order, status 3
        // only and the live2vod flag.
        val map = mutableMapOf<String, String>()
        map["distribution_type_id"] = "2"
        map["limit"] = "100"
        map["sort_direction"] = "desc"
        map["check_client_geo"] = "true"
        map["device_category_id"] = "2"
        map["status_id"] = "3"
        map["live2vod"] = "true"
        map["userCountry"] = networkCountryCode
        // A given date fills both bounds with the same day string. With a null date, neither bound
        // is sent.
        if (date != null) {
            map["date_from"] = date.toString("yyyy-MM-dd")
            map["date_to"] = date.toString("yyyy-MM-dd")
        }
        return apiService.content(map)
    }

    /**
     * Get Upcoming content
     */
    fun getScheduleUpcoming(date: LocalDate? = null): Single<SchedulePage> {
        val map = mutableMapOf<String, String>()
        map["distribution_type_id"] = "1"
        map["limit"] = "100"
        map["sort_direction"] = "asc"
        map["check_client_geo"] = "true"
        map["device_category_id"] = "2"
        // Two status ids go in one comma-separated value.
        map["status_id"] = "2,3"
        map["userCountry"] = networkCountryCode
        if (date != null) {
            map["date_from"] = date.toString("yyyy-MM-dd")
            map["date_to"] = date.toString("yyyy-MM-dd")
        }
        return apiService.content(map)
    }

    /**
     * Rest API: GET /page/{id}/content
     * @param excludeLanguage sent as the excludeLanguage header
     */
    fun getPage(pageId: Int, excludeLanguage: Boolean = false): Single<ModulesPage> {
        // The portal id is read from settings on every call, so a changed portal applies to the
        // next request without rebuilding Api.
        val portalId = PortalSettings.getPortalId(context)

        // The Boolean becomes the header string "true" or "false". Device category is fixed at 2.
        return apiService.getPage(excludeLanguage.toString(), pageId, 2, portalId, networkCountryCode)
    }

    /**
     * Rest API: GET /content/{id}/related-content?check_client_geo=true
     */
    fun getRelatedContent(id: Int): Single<RelatedContent> {
        return apiService.getRelatedContent(id, networkCountryCode)
    }

    /**
     * Rest API: GET /content/{id}?check_client_geo=true
     */
    fun getSingleContent(id: Int): Single<SingleContent> {
        return apiService.getSingleContent(id, networkCountryCode)
    }

    /**
     * Rest API: POST /checkaccess
     */
    @Throws(JSONException::class)
    fun checkAccess(auth: String, type: String, assetId: Int, source: String? = null, channelId: Int? = null): Single<CheckAccessResponse> {
        // type and contentId are always present. source and channelId are added only when
        // non-null, so they are omitted rather than sent as null. For example, checkAccess(auth,
        // "x", 5) posts {"type":"x","contentId":5}.
        val json = JSONObject()
            .put("type", type)
            .put("contentId", assetId)

        source?.let { json.put("source", it) }
        channelId?.let { json.put("channelId", it) }

        val jsonString = json.toString()
        val mediaType = "application/json".toMediaType()
        val body = jsonString.toRequestBody(mediaType)
        // auth is sent as the Authorization header exactly as given, so the caller must include
        // any scheme prefix it needs.
        return apiService.checkAccess(auth, body)
    }

    /**
     * Rest API: GET /epg/channels
     */
    fun getChannels(queries: Map<String, String> = emptyMap()): Single<List<Channel>> {
        // Queries pass through unchanged. The default empty map adds no parameters.
        return apiService.getChannels(queries)
    }

    fun getChannel(id: Int): Single<Channel> {
        return apiService.getChannel(id)
    }

    fun getChannelContentDay(id: Int, start: DateTime, end: DateTime): Single<Channel> {
        // Both bounds use the same offset pattern as the event timestamps. They are added as
        // startDay/endDay next to the content=true already in the path.
        val startString = start.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        val endString = end.toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        return apiService.getChannelContentDay(id, startString, endString)
    }

    /**
     * Rest API: GET /translations?group_id=12
     */
    fun getTranslations(): Single<TranslationsData> {
        return apiService.getTranslations()
    }

    /**
     * Rest API: GET /inplayer/premiumfeatures
     */
    fun inplayerPremiumFeatures(accessFeeIds: List<Int>): Single<PremiumFeatures> {
        // Fee ids go in one comma-joined value, e.g. [3, 7] becomes "3,7". An empty list sends the
        // parameter with an empty value.
        val feeIds = accessFeeIds.joinToString(",")
        return apiService.inplayerPremiumFeatures(feeIds)
    }

    fun categories(): Single<List<Category>> {
        val portalId = PortalSettings.getPortalId(context)
        // A response with null data maps to an empty list, so subscribers never receive a null
        // list.
        return apiService.categories(portalId).map {
            it.data ?: emptyList()
        }
    }

    fun notifications(): Single<Notifications> {
        return apiService.notifications()
    }

    fun module(id: Int, params: Map<String, String>): Single<ModuleResponse> {
        val portalId = PortalSettings.getPortalId(context)
        // Copying the caller's map keeps it unchanged. A portal_id already in params is
        // overwritten by the settings value.
        val map = params.toMutableMap()
        map["portal_id"] = portalId.toString()

        return apiService.module(id, map)
    }

    fun search(text: String): Single<SearchContent> {
        // The language is read from settings on each call and sent with the search text and the
        // current country code.
        val lang = LanguageSettings.getLanguage(context)
        return apiService.search(text, lang, networkCountryCode)
    }

    fun clientMetaData(id: Int): Single<ClientMetaDataResponse> {
        return apiService.clientMetaData(id)
    }

    fun catalogueCategories(): Single<CatalogueCategoryResponse> {
        return apiService.catalogueCategories()
    }
}
