package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.player.advertisement.AVVAdvertisementConfiguration
import ag.sportradar.avvplayer.player.advertisement.AVVAdvertisementConfigurationParser
import ag.sportradar.avvplayer.player.analytics.AVVAnalytics
import ag.sportradar.avvplayer.player.analytics.AVVAnalyticsParser
import ag.sportradar.avvplayer.player.controls.DVR
import ag.sportradar.avvplayer.player.controls.DvrParser
import ag.sportradar.avvplayer.player.controls.TimeSkip
import ag.sportradar.avvplayer.player.controls.TimeSkipParser
import ag.sportradar.avvplayer.player.customMessage.CustomUserMessageParser
import ag.sportradar.avvplayer.player.customMessage.CustomUserMessages
import ag.sportradar.avvplayer.player.drm.AVVDrmConfigParser
import ag.sportradar.avvplayer.player.drm.AVVDrmData
import ag.sportradar.avvplayer.player.endscreen.AVVEndScreen
import ag.sportradar.avvplayer.player.endscreen.AVVEndscreenConfigParser
import ag.sportradar.avvplayer.player.feature.AVVFeatureConfig
import ag.sportradar.avvplayer.player.feature.FeatureParser
import ag.sportradar.avvplayer.player.metadata.AVVContentInfo
import ag.sportradar.avvplayer.player.metadata.AVVStreamMetaData
import ag.sportradar.avvplayer.player.metadata.AVVStreamMetaDataConfigParser
import ag.sportradar.avvplayer.player.metadata.ContentInfoParser
import ag.sportradar.avvplayer.player.playbackoptions.AVVPlaybackOptions
import ag.sportradar.avvplayer.player.playbackoptions.PlaybackOptionsParser
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.skin.SkinParser
import ag.sportradar.avvplayer.player.tracks.captions.AVVCaptions
import ag.sportradar.avvplayer.player.tracks.captions.AVVCaptionsParser
import org.json.JSONObject

/**
 * The player config: every item is read by its own parser from the same root object, and a
 * missing key keeps that parser's default.
 *
 * The root keys, by item (keys read by the parsers of the first version are listed by name only):
 * - videoId: Int, the content id of the video.
 * - streamUrl: String, the stream to play.
 * - streamUrlProvider: {url: String}. When given, the stream URL is asked for there with a POST
 *   carrying the app's request data; the answer is {streamUrl: String}, like the root key.
 * - casting: {chromecast: {enabled: Boolean, credentialsUrl: String}}.
 * - heartbeat: {initializeUrl, validationUrl, cancelUrl: String, interval: Int seconds}; each
 *   answers {success: Boolean, message: String, code: Int, data: String (the ticket)}.
 * - playbackOptions: {autoplay: Boolean, startPosition: Int seconds}.
 * - quality: {maxBitrate: Int bits per second}.
 * - captions: {enabled: Boolean, type: "vtt"|"srt", tracks: [{url, language, label: String}]}.
 * - seekButtonSeconds, enableSeekBehind, enableSeekForward, enableProgressBar, enableTime,
 *   controlBarHideDelay (time skip); allowDVR; skin{theme, colors{…}}; customUserMessages{};
 *   premiumFeatures[] ("hd", "advertisement", "dvr", "casting") and premiumUrl.
 * - isLivestream, title, image, backgroundImage, date, isLive, isDelivered, distributionType
 *   ("live"|"vod") and pathToIsLive, whose answer is {status: "pre"|"live"|"post"}.
 * - metaInformation{}; endscreen{enabled, countdown, countdownTime, template, related[{title,
 *   image, configLink}]}; analytics[{handler, …}]; advertisement{…}; drmData{…}.
 *
 * Items the app adapts (request data, casting, play position, end screen, analytics, feature
 * access) are changed in place by its [AVVConfigAdaptationCallback].
 */
class AVVConfig(json: JSONObject) {

    val videoId: Int = VideoIdParser().parse(json)
    val streamUrl: String = StreamUrlParser().parse(json)
    val streamUrlProviderInfo: AVVStreamUrlProviderInfo = StreamUrlProviderInfoParser().parse(json)
    val casting: AVVCastingConfig = CastingParser().parse(json)
    val heartbeat: AVVHeartbeatConfig = HeartbeatParser().parse(json)
    val playbackOptions: AVVPlaybackOptions = PlaybackOptionsParser().parse(json)
    private val quality: AVVQuality = QualityParser().parse(json)
    val captions: AVVCaptions = AVVCaptionsParser().parse(json)

    val timeSkip: TimeSkip = TimeSkipParser().parse(json)
    val dvr: DVR = DvrParser().parse(json)
    val skin: Skin = SkinParser().parse(json)
    val customUserMessages: CustomUserMessages = CustomUserMessageParser().parse(json)
    val featureConfig: AVVFeatureConfig = FeatureParser().parse(json)
    val streamMetaData: AVVStreamMetaData = AVVStreamMetaDataConfigParser().parse(json)
    val contentInfo: AVVContentInfo = ContentInfoParser().parse(json)
    val endScreen: AVVEndScreen = AVVEndscreenConfigParser().parse(json)
    val analytics: AVVAnalytics = AVVAnalyticsParser().parse(json)
    val advertisement: AVVAdvertisementConfiguration = AVVAdvertisementConfigurationParser().parse(json)
    val drmData: AVVDrmData = AVVDrmConfigParser().parse(json)

    fun getQuality(): AVVQuality = quality
}
