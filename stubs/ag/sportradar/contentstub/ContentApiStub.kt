// Stands in for the app's content API server (LNBApp.initialBaseUrl + "/api/v2", the calls in
// api/ApiService.kt) and for the player's own services (player config, stream URL, the stream,
// heartbeat, stream status) and its ad server (VAST ad tags), none of which can be reached here.
package ag.sportradar.contentstub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/**
 * A small HTTP server on a free loopback port that answers the app's content API from the JSON
 * files in [dataDir]. Every time in the data is given in minutes from the server's start, so what
 * is live, today or upcoming stays so whenever it runs. Point the app at [baseUrl] through the
 * `app.baseUrl` system property that LNBApp reads.
 */
class ContentApiStub private constructor(private val dataDir: File, private val countryCode: String, port: Int) {

    /** Thrown by a handler to answer with an HTTP error and [body], else a message. */
    private class Status(val code: Int, message: String, val body: Any? = null) : Exception(message)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

    val baseUrl: String = server.address.let { a ->
        val host = a.address.hostAddress.let { if (a.address is Inet6Address) "[$it]" else it }
        "http://$host:${a.port}"
    }

    private val gson = GsonBuilder().serializeNulls().create()
    private val zone = ZoneId.systemDefault()
    private val t0 = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    private val isoFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")
    private val playerDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")
    private val tokenKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val heartbeatTickets = ConcurrentHashMap<String, Int>()

    private fun load(name: String) = JsonParser.parseString(File(dataDir, name).readText().replace("{base}", baseUrl)).asJsonObject
    private val config = load("config.json")
    private val translations = load("translations.json")
    private val videoData = load("videos.json")
    private val eventData = load("events.json")
    private val pages = load("pages.json").getAsJsonObject("pages")
    private val channels = load("channels.json").getAsJsonArray("channels").map { it.asJsonObject }
    private val catalogue = load("catalogue.json")
    private val languages = config.getAsJsonObject("data").getAsJsonArray("languages").map { it.asJsonObject.str("iso_code") }.toSet()
    private val events = eventData.getAsJsonArray("events").map { it.asJsonObject }
    private val eventOfVideo = events.flatMap { e -> e.getAsJsonArray("videos").map { it.asInt to e } }.toMap()
    private val categories = mutableMapOf<Int, JsonObject>().also { map ->
        fun walk(a: JsonArray?) { a?.forEach { map[it.asJsonObject.int("id")] = it.asJsonObject; walk(it.asJsonObject.arr("children")) } }
        walk(catalogue.getAsJsonArray("categoryTree"))
    }
    private val schools = catalogue.getAsJsonArray("clientMetadata").associate { it.asJsonObject.int("id") to it.asJsonObject }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.int(key: String): Int = get(key).asInt
    private fun JsonObject.arr(key: String): JsonArray? = get(key)?.takeIf { it.isJsonArray }?.asJsonArray
    private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun tree(value: Any?): JsonElement = gson.toJsonTree(value)
    private fun iso(instant: Instant) = isoFormat.format(instant.atZone(zone))
    private fun at(minutes: Double): Instant = t0.plusSeconds((minutes * 60).toLong())

    /** The text for [lang] from a translations object, else English, else any. */
    private fun pick(texts: JsonObject?, lang: String?): String =
        (texts?.str(lang ?: "en") ?: texts?.str("en") ?: texts?.entrySet()?.firstOrNull()?.value?.asString).orEmpty()

    /** A video of the data set as it stands at [now]: its state follows from its times. */
    private inner class Vid(val src: JsonObject, now: Instant) {
        val id = src.int("id")
        val minutes = src.get("minutes").asLong
        val start = at(src.get("start").asDouble)
        val end: Instant = start.plusSeconds(minutes * 60)
        val live2Vod = src.get("live2vod")?.asBoolean ?: false
        // A pure VOD, or a stream that ended and was kept as VOD, is distribution type 2 and
        // published (status 3); a stream is announced, live or delivered by the clock.
        val dist = if (src.str("kind") != "stream" || (!now.isBefore(end) && live2Vod)) 2 else 1
        val status = when { dist == 2 -> 3; now.isBefore(start) -> 2; now.isBefore(end) -> 3; else -> 4 }
        val payment = listOf("free", "registration", "pay").indexOf(src.str("payment")) + 1
        val event = eventOfVideo[id]
        val sport = event?.arr("categories")?.get(2)?.asInt
        val schools = listOfNotNull(event?.int("home"), event?.int("away"))

        fun title(lang: String?) = pick(src.obj("title"), lang)

        fun json(withEvent: Boolean = true): Map<String, Any?> = linkedMapOf(
            "id" to id, "path" to "/video/$id", "playtime" to minutes * 60,
            "startTime" to iso(start), "endTime" to iso(end), "geoRestrictions" to null,
            "editorial" to editorial("video-$id.png", src.obj("title"), src.obj("description")),
            "status" to mapOf("id" to status, "name" to STATUS_NAMES[status - 1], "isLive" to (dist == 1 && status == 3),
                "isDelivered" to (status == 4), "live2Vod" to live2Vod, "live2Vod_offline_datetime" to null),
            "payment" to mapOf("id" to payment, "name" to src.str("payment"), "entitlements" to src.str("price")?.let {
                listOf(mapOf("entitlement" to "${src.str("entitlement")}-$id", "price" to it, "type" to src.str("entitlement")))
            }),
            "distributionType" to mapOf("id" to dist, "name" to if (dist == 1) "stream" else "vod"),
            "deviceCategories" to listOf(mapOf("id" to 2, "name" to "mobile")),
            "contentType" to src.get("contentType").asInt.let { mapOf("id" to it, "name" to videoData.obj("contentTypes")?.str("$it")) },
            "event" to if (withEvent) event?.let { eventJson(it, false) } else null,
            "skipSeconds" to 0)
    }

    private fun editorial(image: String, title: JsonObject?, description: JsonObject?) = mapOf(
        "image" to mapOf("path" to image, "manipulations" to null), "images" to null,
        "translations" to title?.keySet()?.associate { it to mapOf("title" to title.str(it), "description" to description?.str(it).orEmpty()) })

    private fun allVideos(now: Instant = Instant.now()) = videoData.getAsJsonArray("videos").map { Vid(it.asJsonObject, now) }
    private fun video(id: Int?) = allVideos().firstOrNull { it.id == id }

    /** The videos the query asks for, as GET content filters, sorts and cuts them. */
    private fun videos(q: Map<String, String>): List<Vid> {
        fun ids(key: String) = q[key]?.takeIf { it.isNotBlank() }?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
        val dists = ids("distribution_type_id"); val statuses = ids("status_id")
        val sports = ids("cat3_id"); val schools = ids("school")
        val from = q["date_from"]?.let(LocalDate::parse); val to = q["date_to"]?.let(LocalDate::parse)
        val list = allVideos().filter { v ->
            val day = v.start.atZone(zone).toLocalDate()
            (dists == null || v.dist in dists) && (statuses == null || v.status in statuses) &&
                (sports == null || v.sport in sports) && (schools == null || v.schools.any { it in schools }) &&
                (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
        }.sortedBy { it.start }.let { if (q["sort_direction"] == "desc") it.reversed() else it }
        return q["limit"]?.toIntOrNull()?.let { list.take(it) } ?: list
    }

    private fun eventJson(e: JsonObject, withContent: Boolean): Map<String, Any?> {
        val vids = e.getAsJsonArray("videos").mapNotNull { video(it.asInt) }
        val cats = e.getAsJsonArray("categories").map { categories[it.asInt] }
        fun team(school: Int) = eventData.obj("teams")?.obj("$school")
        return linkedMapOf(
            "id" to e.int("id"), "startTime" to iso(vids.minOf { it.start }), "srMatchId" to null,
            "category1" to cats.getOrNull(0)?.let { mapOf("id" to it.int("id"), "name" to it.str("title")) },
            "category2" to cats.getOrNull(1)?.let { mapOf("id" to it.int("id"), "name" to it.str("title")) },
            "category3" to cats.getOrNull(2)?.let { mapOf("id" to it.int("id"), "name" to it.str("title")) },
            "clientMetadata" to listOf(e.int("home"), e.int("away")).mapNotNull { schools[it] }.map {
                mapOf("id" to it.int("id"), "name" to it.str("name"), "type" to it.obj("parent"))
            },
            "homeCompetitor" to team(e.int("home")), "awayCompetitor" to team(e.int("away")),
            "content" to if (withContent) vids.map { it.json(false) } else null,
            "title" to "${team(e.int("home"))?.str("name")} vs ${team(e.int("away"))?.str("name")}")
    }

    /** One page of a list, in the shape of SchedulePage and EventSchedulePage. */
    private fun listPage(data: List<Any?>, url: String, path: String) = mapOf(
        "data" to data,
        "links" to mapOf("first" to url, "last" to url, "prev" to null, "next" to null),
        "meta" to mapOf("current_page" to 1, "from" to if (data.isEmpty()) 0 else 1, "last_page" to 1, "path" to path,
            "per_page" to "${data.size}", "to" to data.size, "total" to data.size))

    /** A programme slot of a channel: [video] runs from [start] to [end] (epoch seconds). */
    private class Slot(val id: Int, val start: Long, val end: Long, val video: Vid)

    /**
     * The slots of a channel that overlap [from, to). A channel plays its programme videos back
     * to back in a loop that starts at midnight of the server's start day.
     */
    private fun slots(ch: JsonObject, from: Long, to: Long): List<Slot> {
        val now = Instant.now()
        val programme = ch.getAsJsonArray("programme").map { id -> allVideos(now).first { it.id == id.asInt } }
        val cycle = programme.sumOf { it.minutes * 60 }
        val anchor = t0.atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond()
        var round = Math.floorDiv(from - anchor, cycle)
        val result = mutableListOf<Slot>()
        while (anchor + round * cycle < to) {
            var start = anchor + round * cycle
            programme.forEachIndexed { i, v ->
                val end = start + v.minutes * 60
                if (end > from && start < to) result += Slot(ch.int("id") * 100_000 + ((round + 5_000) * programme.size + i).toInt(), start, end, v)
                start = end
            }
            round++
        }
        return result
    }

    private fun slotJson(s: Slot, lang: String?) = linkedMapOf(
        "id" to s.id, "type" to 1, "start" to iso(Instant.ofEpochSecond(s.start)), "end" to iso(Instant.ofEpochSecond(s.end)),
        "startUnix" to s.start, "endUnix" to s.end, "duration" to s.end - s.start, "content" to s.video.json(),
        "alternativeTitle" to s.video.title(lang), "alternativeDescription" to pick(s.video.src.obj("description"), lang))

    private fun channelJson(ch: JsonObject, lang: String?, window: Pair<Long, Long>? = null): Map<String, Any?> {
        val now = Instant.now().epochSecond
        val around = slots(ch, now, now + 86_400)
        val id = ch.int("id")
        return linkedMapOf(
            "id" to id, "teaser" to mapOf("path" to "channel-$id.png"), "images" to null,
            "fallbackImage" to mapOf("path" to "channel-$id.png"), "displayName" to ch.str("displayName"),
            "currentlyPlaying" to around.firstOrNull { it.start <= now && now < it.end }?.let { slotJson(it, lang) },
            "nextPlaying" to around.firstOrNull { it.start > now }?.let { slotJson(it, lang) },
            "fallbackBaseConfigEventContent" to video(ch.get("fallback")?.asInt)?.json(),
            "assets" to window?.let { (from, to) -> slots(ch, from, to).map { slotJson(it, lang) } })
    }

    private fun promo(p: JsonObject, teaserType: String): JsonObject {
        val out = p.deepCopy()
        out.addProperty("teaserType", teaserType)
        val video = p.get("video")?.let { tree(video(it.asInt)?.json()) }
        out.add("video", video)
        // A promo shows its video's picture and texts, else its own title and description.
        val editorial = video?.asJsonObject?.get("editorial") ?: tree(editorial("promo-${p.int("id")}.png", p.obj("title"), p.obj("description")))
        out.add("editorial", editorial)
        out.remove("description")
        if (!out.has("image")) out.addProperty("image", "$baseUrl/image/original/" + editorial.asJsonObject.obj("image")?.str("path"))
        return out
    }

    private fun mixedItem(spec: JsonObject, lang: String?): JsonElement? = when {
        spec.has("content") -> video(spec.int("content"))?.let { tree(it.json() + ("teaserType" to "content")) }
        spec.has("channel") -> channels.firstOrNull { it.int("id") == spec.int("channel") }?.let { tree(channelJson(it, lang) + ("teaserType" to "channel")) }
        spec.has("promo") -> promo(spec.getAsJsonObject("promo"), "promo")
        else -> spec.obj("collection")?.let { promo(it, "collection") }
    }

    /**
     * A module with its content filled in: `videos` by id, `items` (videos, channels, promos) and
     * the videos its `query` (merged with the request's parameters) selects, paged by `pageSize`.
     * Returns the module and its paging meta.
     */
    private fun module(m: JsonObject, q: Map<String, String>, lang: String?): Pair<JsonObject, Map<String, Any?>> {
        val out = m.deepCopy()
        listOf("items", "query", "videos", "pageSize", "portals").forEach { out.remove(it) }
        var content: List<JsonElement>? = when {
            m.has("videos") -> m.getAsJsonArray("videos").mapNotNull { video(it.asInt)?.let { v -> tree(v.json()) } }
            m.has("items") || m.has("query") -> (m.arr("items")?.mapNotNull { mixedItem(it.asJsonObject, lang) } ?: emptyList()) +
                (m.obj("query")?.let { query -> videos(query.entrySet().associate { it.key to it.value.asString } + q) }.orEmpty()
                    .map { tree(it.json() + ("teaserType" to "content")) })
            else -> null
        }
        val size = m.get("pageSize")?.asInt ?: content?.size?.coerceAtLeast(1) ?: 1
        val total = content?.size ?: 0
        val page = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        content = content?.drop((page - 1) * size)?.take(size)
        content?.let { out.add("content", tree(it)) }
        return out to mapOf("current_page" to page, "from" to (page - 1) * size + 1, "last_page" to maxOf(1, (total + size - 1) / size),
            "path" to "$baseUrl/api/v2/module/${m.int("id")}/content", "per_page" to size, "to" to (page - 1) * size + (content?.size ?: 0), "total" to total)
    }

    private fun findModule(id: Int) = pages.entrySet().flatMap { it.value.asJsonArray }.map { it.asJsonObject }.firstOrNull { it.int("id") == id }

    /** The ID token must be a JWT whose payload carries an `exp` in the future; nothing here can check its signature. */
    private fun validIdToken(token: String): Boolean = runCatching {
        val parts = token.split('.')
        parts.size == 3 && JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[0]))).isJsonObject &&
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject.get("exp").asLong > Instant.now().epochSecond
    }.getOrDefault(false)

    private fun sign(text: String): String = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(tokenKey, "HmacSHA256"))
        Base64.getUrlEncoder().withoutPadding().encodeToString(doFinal(text.toByteArray()))
    }

    /** A player token grants one video for six hours: "<video id>.<expiry>.<signature>". */
    private fun playerToken(videoId: Int): String = "$videoId.${Instant.now().epochSecond + 6 * 3600}".let { "$it.${sign(it)}" }

    private fun validPlayerToken(token: String?, videoId: Int?): Boolean = token.orEmpty().split('.').let { parts ->
        parts.size == 3 && parts[0] == "$videoId" && (parts[1].toLongOrNull() ?: 0) > Instant.now().epochSecond &&
            sign("${parts[0]}.${parts[1]}") == parts[2]
    }

    /** The fields of a POST body, sent as a JSON object or as multipart form fields. */
    private fun bodyFields(ex: HttpExchange): Map<String, String> {
        val text = ex.requestBody.reader().readText()
        return if (text.trimStart().startsWith("{")) {
            JsonParser.parseString(text).asJsonObject.entrySet().associate { it.key to if (it.value.isJsonPrimitive) it.value.asString else it.value.toString() }
        } else {
            Regex("name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)").findAll(text).associate { it.groupValues[1] to it.groupValues[2] }
        }
    }

    private fun checkAccess(ex: HttpExchange): Any {
        val video = video(bodyFields(ex)["contentId"]?.toIntOrNull()) ?: throw Status(404, "unknown content")
        val idToken = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()
        when {
            idToken.isNullOrEmpty() || idToken == "null" -> throw Status(401, "no ID token")
            video.payment == 3 -> throw Status(403, "content not purchased")
            video.payment == 2 && !validIdToken(idToken) -> throw Status(401, "registration required")
        }
        return mapOf("data" to playerToken(video.id))
    }

    /**
     * The player config of a video in the format the player package's parsers read (see AVVConfig),
     * with the controls, autoplay, user id and label the query asks for.
     */
    private fun playerSetting(v: Vid, q: Map<String, String>, query: String): Map<String, Any?> {
        val lang = q["language"]
        fun flag(key: String) = q[key]?.let { it == "true" } ?: true
        val player = "$baseUrl/api/v2/player"
        val live = v.dist == 1
        val cats = v.event?.arr("categories")?.map { categories[it.asInt]?.str("title") }.orEmpty()
        val teams = listOfNotNull(v.event?.int("home"), v.event?.int("away")).map { eventData.obj("teams")?.obj("$it")?.str("name") }
        return linkedMapOf<String, Any?>(
            "videoId" to v.id,
            "streamUrlProvider" to mapOf("url" to "$player/${v.id}/stream-url"),
            "casting" to mapOf("chromecast" to mapOf("enabled" to true)),
            // Only protected videos keep a session through the heartbeat.
            "heartbeat" to if (v.payment == 1) null else mapOf("initializeUrl" to "$player/heartbeat/init",
                "validationUrl" to "$player/heartbeat/validate", "cancelUrl" to "$player/heartbeat/cancel", "interval" to 60),
            "playbackOptions" to mapOf("autoplay" to flag("autoplay")),
            "seekButtonSeconds" to 10, "enableSeekBehind" to flag("enableSeekBehind"), "enableSeekForward" to flag("enableSeekForward"),
            "enableProgressBar" to flag("enableProgressBar"), "enableTime" to flag("enableTime"), "allowDVR" to live,
            "premiumFeatures" to catalogue.getAsJsonArray("premiumFeatures").map { it.asJsonObject.str("name") },
            "isLivestream" to live, "title" to v.title(lang), "image" to "$baseUrl/image/1920/1080/video-${v.id}.png",
            "backgroundImage" to "$baseUrl/image/1920/1080/video-${v.id}.png", "date" to playerDateFormat.format(v.start.atZone(zone)),
            "isLive" to (live && v.status == 3), "isDelivered" to (v.status == 4), "distributionType" to if (live) "live" else "vod",
            "pathToIsLive" to if (live) "$player/${v.id}/status" else null,
            "metaInformation" to mapOf("division" to cats.getOrNull(0), "competition" to cats.getOrNull(1), "sports" to cats.getOrNull(2),
                "teamA" to teams.getOrNull(0), "teamB" to teams.getOrNull(1),
                "mediatyp" to videoData.obj("contentTypes")?.str(v.src.get("contentType").asString)).filterValues { it != null },
            // A pre-roll in the default list and in the premium one, for users with fewer ads.
            "advertisement" to v.src.str("preroll")?.let { ad ->
                val prerolls = listOf(mapOf("id" to ad, "url" to "$baseUrl/ads/$ad.xml"))
                mapOf("enabled" to true, "prerolls" to prerolls, "premium" to mapOf("prerolls" to prerolls))
            },
            "endscreen" to mapOf("enabled" to true, "countdown" to true, "countdownTime" to 10, "related" to allVideos()
                .filter { it.id != v.id && it.sport == v.sport && v.sport != null }.take(3).map {
                    mapOf("title" to it.title(lang), "image" to "$baseUrl/image/480/270/video-${it.id}.png",
                        "configLink" to "$baseUrl/api/v2/content/${it.id}/player-setting?$query")
                }),
            // The analytics handler gets no key, so no analytics service is set up.
            "analytics" to listOf(mapOf("handler" to "bitmovin", "key" to "", "player" to "android", "isLive" to "$live",
                "videoId" to "${v.id}", "title" to v.title(lang), "userId" to q["userId"].orEmpty(), "customData1" to q["label"].orEmpty()))
        ).filterValues { it != null }
    }

    private fun heartbeatAnswer(ticket: String?, done: String, refused: String): Map<String, Any?> =
        if (ticket != null) mapOf("success" to true, "code" to 200, "message" to done, "data" to ticket)
        else throw Status(403, refused, mapOf("success" to false, "code" to 403, "message" to refused))

    /** The player's calls: stream URL, heartbeat session and stream status. */
    private fun playerApi(seg: List<String>, ex: HttpExchange): Any? {
        val token = ex.requestHeaders.getFirst("authorization")
        return when {
            seg.size == 2 && seg[1] == "stream-url" -> video(seg[0].toIntOrNull())?.let { v ->
                // A free video plays for anyone, a protected one only with a player token for it.
                if (v.payment != 1 && !validPlayerToken(token, v.id)) throw Status(403, "no access to video ${v.id}")
                mapOf("streamUrl" to "$baseUrl/media/${v.id}/${if (v.dist == 1) "live" else "vod"}.m3u8")
            }
            seg.size == 2 && seg[1] == "status" -> video(seg[0].toIntOrNull())?.let { v ->
                mapOf("status" to when { v.dist == 1 && v.status == 2 -> "pre"; v.dist == 1 && v.status == 3 -> "live"; else -> "post" })
            }
            seg == listOf("heartbeat", "init") -> bodyFields(ex)["media"]?.toIntOrNull().let { media ->
                heartbeatAnswer(if (validPlayerToken(token, media)) UUID.randomUUID().toString().also { heartbeatTickets[it] = media!! } else null,
                    "session started", "no access to video $media")
            }
            seg == listOf("heartbeat", "validate") -> bodyFields(ex)["ticket"].let { ticket ->
                heartbeatAnswer(ticket?.takeIf { validPlayerToken(token, heartbeatTickets[it]) }, "session valid", "session not valid")
            }
            seg == listOf("heartbeat", "cancel") -> bodyFields(ex)["ticket"].let { ticket ->
                heartbeatAnswer(ticket?.takeIf { heartbeatTickets.remove(it) != null }, "session ended", "no such session")
            }
            else -> null
        }
    }

    private fun api(seg: List<String>, q: Map<String, String>, ex: HttpExchange): Any? {
        val lang = q["language"]
        return when {
            seg == listOf("mobileapp-config") -> config.also { ex.responseHeaders.add("x-country-code", countryCode) }
            seg == listOf("translations") -> mapOf("data" to listOf(mapOf("types" to listOf(mapOf("translations" to
                translations.obj(q["group_id"].orEmpty())?.entrySet().orEmpty().map { mapOf(it.key to it.value) })))))
            seg == listOf("content") -> listPage(videos(q).map { it.json() }, "$baseUrl${ex.requestURI}", "$baseUrl/api/v2/content")
            seg.size == 2 && seg[0] == "content" -> video(seg[1].toIntOrNull())?.let { mapOf("data" to it.json()) }
            seg.size == 3 && seg[0] == "content" && seg[2] == "player-setting" -> video(seg[1].toIntOrNull())?.let {
                playerSetting(it, q, ex.requestURI.rawQuery.orEmpty())
            }
            seg.firstOrNull() == "player" -> playerApi(seg.drop(1), ex)
            seg.size == 3 && seg[0] == "content" && seg[2] == "related-content" -> video(seg[1].toIntOrNull())?.let { v ->
                // Videos of the same sport first, then the others, each by closeness in time.
                mapOf("data" to allVideos().filter { it.id != v.id }
                    .sortedWith(compareBy({ it.sport != v.sport || v.sport == null }, { Math.abs(it.start.epochSecond - v.start.epochSecond) }))
                    .take(6).map { it.json() })
            }
            seg.size == 3 && seg[0] == "page" && seg[2] == "content" -> pages.arr(seg[1])?.let { modules ->
                val portal = q["portal_id"]?.toIntOrNull()
                mapOf("data" to mapOf("id" to seg[1].toInt(), "modules" to modules.map { it.asJsonObject }
                    .filter { m -> portal == null || m.arr("portals")?.any { it.asInt == portal } ?: true }
                    .map { module(it, emptyMap(), lang).first }))
            }
            seg.size == 3 && seg[0] == "module" && seg[2] == "content" -> seg[1].toIntOrNull()?.let(::findModule)?.let { m ->
                module(m, q, lang).let { (data, meta) -> mapOf("data" to data, "meta" to meta) }
            }
            seg == listOf("events") -> {
                fun time(key: String) = q[key]?.let { OffsetDateTime.parse(it.replace(' ', '+')).toInstant() }
                val from = time("date_time_from"); val to = time("date_time_to")
                val dayFrom = q["date_from"]?.let(LocalDate::parse); val dayTo = q["date_to"]?.let(LocalDate::parse)
                val school = q["school"]?.toIntOrNull(); val sport = q["cat3_id"]?.toIntOrNull()
                val list = events.map { it to it.getAsJsonArray("videos").mapNotNull { v -> video(v.asInt) }.minOf { v -> v.start } }
                    .filter { (e, start) ->
                        val day = start.atZone(zone).toLocalDate()
                        (from == null || !start.isBefore(from)) && (to == null || start.isBefore(to)) &&
                            (dayFrom == null || !day.isBefore(dayFrom)) && (dayTo == null || !day.isAfter(dayTo)) &&
                            (school == null || school == e.int("home") || school == e.int("away")) &&
                            (sport == null || sport == e.arr("categories")?.get(2)?.asInt)
                    }.sortedBy { it.second }.let { if (q["sort_direction"] == "desc") it.reversed() else it }
                listPage(list.map { eventJson(it.first, true) }, "$baseUrl${ex.requestURI}", "$baseUrl/api/v2/events")
            }
            seg == listOf("epg", "channels") -> channels.map { channelJson(it, lang) }
            seg.size == 3 && seg[0] == "epg" && seg[1] == "channel" -> channels.firstOrNull { it.int("id") == seg[2].toIntOrNull() }?.let { ch ->
                val window = if (q["content"] == "true") {
                    fun time(key: String) = OffsetDateTime.parse(q[key]?.replace(' ', '+') ?: throw Status(400, "$key missing")).toEpochSecond()
                    time("startDay") to time("endDay")
                } else null
                channelJson(ch, lang, window)
            }
            seg == listOf("search") -> q["q"].orEmpty().lowercase().let { text ->
                mapOf("data" to videos(emptyMap()).filter { it.title(lang).lowercase().contains(text) }.map { it.json() })
            }
            seg == listOf("categories") -> q["portal_id"]?.toIntOrNull().let { portal ->
                mapOf("data" to catalogue.getAsJsonArray("categories").map { it.asJsonObject }
                    .filter { c -> portal == null || c.arr("portals")?.any { it.asInt == portal } ?: true }
                    .map { c -> c.deepCopy().apply { remove("portals") } })
            }
            seg.size == 3 && seg[0] == "catalogue" && seg[1] == "client-metadata" -> mapOf("data" to
                schools.values.filter { it.obj("parent")?.get("id")?.asInt == seg[2].toIntOrNull() })
            seg == listOf("catalogue", "categories") -> mapOf("data" to catalogue.getAsJsonArray("categoryTree"))
            seg == listOf("push-channels") -> catalogue.getAsJsonObject("pushChannels")
            seg == listOf("inplayer", "premiumfeatures") -> {
                val bought = q["purchased_access_fee_id"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
                mapOf("features" to catalogue.getAsJsonArray("premiumFeatures").map { it.asJsonObject }.map { f ->
                    mapOf("name" to f.str("name"), "access_granted" to f.getAsJsonArray("fees").any { it.asInt in bought })
                })
            }
            seg == listOf("checkaccess") && ex.requestMethod == "POST" -> checkAccess(ex)
            else -> null
        }
    }

    /**
     * Keeps only [lang] in every translations object (an object keyed by the config's language
     * codes) unless the request sent the excludeLanguage header, as for the landing page. The
     * config keeps every language: the app caches it and shows it in each language it switches to.
     */
    private fun localize(e: JsonElement, lang: String) {
        if (e.isJsonArray) e.asJsonArray.forEach { localize(it, lang) }
        if (!e.isJsonObject) return
        val o = e.asJsonObject
        if (o.size() > 1 && o.has(lang) && languages.containsAll(o.keySet())) o.keySet().filter { it != lang }.forEach { o.remove(it) }
        o.entrySet().forEach { localize(it.value, lang) }
    }

    /** A plain picture for an image path `/image/<width>/<height>/<name>`, coloured by its name. */
    private fun image(path: String): ByteArray {
        val parts = path.removePrefix("/image/").split('/')
        val width = parts.getOrNull(0)?.toIntOrNull()?.coerceIn(1, 1920) ?: 480
        val height = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(1, 1920) ?: 270
        val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply {
            color = Color.getHSBColor((parts.last().hashCode() and 0xffff) / 65535f, 0.5f, 0.7f)
            fillRect(0, 0, width, height)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    /**
     * The stream of a video as HLS: a playlist of ten-second segments (all of them for a VOD, the
     * last minute up to now while a stream is live) and the segments, MP3 frames of silence (MPEG-1
     * Layer III, mono, 32 kHz, 32 kbit/s: 144 bytes, a header and empty side information each).
     */
    private fun media(seg: List<String>): Pair<String, ByteArray>? {
        val v = video(seg[0].toIntOrNull()) ?: return null
        val name = seg.getOrNull(1).orEmpty()
        val total = (v.minutes * 6).toInt()
        val live = v.dist == 1 && v.status == 3
        return when {
            name.endsWith(".m3u8") -> {
                val last = if (live) ((Instant.now().epochSecond - v.start.epochSecond) / 10).toInt().coerceIn(1, total) else total
                val first = if (live) maxOf(0, last - 6) else 0
                "application/vnd.apple.mpegurl" to ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:$first\n" +
                    (first until last).joinToString("") { "#EXTINF:10.0,\nsegment-$it.mp3\n" } + if (live) "" else "#EXT-X-ENDLIST\n").toByteArray()
            }
            name.removePrefix("segment-").removeSuffix(".mp3").toIntOrNull()?.let { it in 0 until total } == true -> {
                val header = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x18, 0xC0.toByte())
                "audio/mpeg" to ByteArray(278 * 144) { if (it % 144 < 4) header[it % 144] else 0 }
            }
            else -> null
        }
    }

    private fun query(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').let { k -> URLDecoder.decode(k, "UTF-8") } to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun respond(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val q = query(ex)
        try {
            when {
                path.startsWith("/image/") -> respond(ex, 200, "image/png", image(path))
                path.startsWith("/media/") -> media(path.removePrefix("/media/").split('/'))
                    ?.let { (type, body) -> respond(ex, 200, type, body) } ?: throw Status(404, "no such media")
                path.startsWith("/web/") -> File(File(dataDir, "web"), File(path).name).takeIf { it.isFile }
                    ?.let { respond(ex, 200, "text/html; charset=utf-8", it.readBytes()) } ?: throw Status(404, "no such page")
                path.startsWith("/ads/") -> File(File(dataDir, "ads"), File(path).name).takeIf { it.isFile }
                    ?.let { respond(ex, 200, "application/xml; charset=utf-8", it.readBytes()) } ?: throw Status(404, "no such ad")
                path.startsWith("/api/v2/") -> {
                    val result = api(path.removePrefix("/api/v2/").split('/').filter { it.isNotEmpty() }, q, ex)
                        ?: throw Status(404, "not found: $path")
                    val json = tree(result)
                    val lang = q["language"]
                    if (lang != null && ex.requestHeaders.getFirst("excludeLanguage") != "true" && path != "/api/v2/mobileapp-config") localize(json, lang)
                    respond(ex, 200, "application/json; charset=utf-8", gson.toJson(json).toByteArray())
                }
                else -> throw Status(404, "not found: $path")
            }
        } catch (e: Exception) {
            val status = e as? Status ?: Status(if (e is java.time.format.DateTimeParseException || e is IllegalStateException) 400 else 500, e.toString())
            respond(ex, status.code, "application/json; charset=utf-8", gson.toJson(status.body ?: mapOf("message" to status.message)).toByteArray())
        } finally {
            ex.close()
        }
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        private val STATUS_NAMES = listOf("created", "announced", "live", "delivered", "error")

        /**
         * Starts a server on the loopback [port], by default a free one. The data directory comes from the system
         * property `contentstub.data`, else `stubs/ag/sportradar/contentstub/data` below the
         * working directory or its parent (Maven runs the tests in app/); the country it reports
         * in x-country-code from `contentstub.country`.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            dataDir: File = System.getProperty("contentstub.data")?.let(::File)
                ?: listOf("stubs", "../stubs").map { File(it, "ag/sportradar/contentstub/data") }.first { it.isDirectory },
            countryCode: String = System.getProperty("contentstub.country", "US"),
            port: Int = 0
        ): ContentApiStub = ContentApiStub(dataDir, countryCode, port).apply {
            server.executor = executor
            server.createContext("/") { handle(it) }
            server.start()
        }
    }
}
