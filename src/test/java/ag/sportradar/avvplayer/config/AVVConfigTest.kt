/*
 * Builds AVVConfig straight from a JSONObject and checks the parsed values in two cases. The first
 * uses a full player setting and the second an empty object, where the default of every item
 * parser has to hold. Each assertion pins one key, one unit conversion or one default of a single
 * parser. A change to a parser's key name, scaling or builder default therefore fails here.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.player.endscreen.getNextVideo
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.player.tracks.captions.AVVCaptionType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player config is read from one player-setting JSON by every item parser.
 */
@RunWith(RobolectricTestRunner::class)
class AVVConfigTest {

    /**
     * Holds deliberate edge values: controlBarHideDelay 0, a duplicated and an unknown premium
     * feature, isLivestream true next to a "vod" distributionType, and a related video without a
     * configLink.
     */
    private val playerSetting = """
        {
          "videoId": 4711,
          "streamUrl": "https://cdn.example/4711/master.m3u8",
          "streamUrlProvider": {"url": "https://api.example/stream/4711"},
          "casting": {"chromecast": {"enabled": true, "credentialsUrl": "https://api.example/cast"}},
          "heartbeat": {"initializeUrl": "https://api.example/hb/init", "validationUrl": "https://api.example/hb/validate",
                        "cancelUrl": "https://api.example/hb/cancel", "interval": 30},
          "playbackOptions": {"autoplay": false, "startPosition": 90},
          "quality": {"maxBitrate": 3000000},
          "captions": {"enabled": true, "type": "srt", "tracks": [{"url": "https://cdn.example/fr.srt", "language": "fr", "label": "Français"}]},
          "seekButtonSeconds": 15, "enableSeekBehind": false, "controlBarHideDelay": 0,
          "allowDVR": true,
          "skin": {"theme": 2, "colors": {"slider": "#FF0000", "slider-seekbar-buffer": "#00FF00"}},
          "premiumFeatures": ["hd", "dvr", "hd", "unknown"], "premiumUrl": "https://www.example/premium",
          "isLivestream": true, "title": "Final", "distributionType": "vod", "date": "2021-06-01T20:00:00+0200",
          "endscreen": {"enabled": true, "countdown": true, "countdownTime": 5, "related": [
            {"title": "Semi-final", "image": "https://cdn.example/semi.jpg", "configLink": "https://api.example/config/4710"},
            {"title": "Quarter-final", "image": "https://cdn.example/quarter.jpg"}]}
        }
    """

    @Test
    fun playerSettingLandsInConfig() {
        val config = AVVConfig(JSONObject(playerSetting))

        assertEquals(15, config.timeSkip.seekButtonSeconds)
        assertFalse(config.timeSkip.enableSeekBehind)
        // A delay of 0 is kept as 0 ms and does not fall back to the 3000 ms default.
        assertEquals(0L, config.timeSkip.controlBarHideDelayMs)
        assertTrue(config.dvr.allowDvr)
        // "#FF0000" has no alpha part, so it parses as opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000.toInt(), config.skin.colors.slider.graphicalColor)
        assertEquals(0xFF00FF00.toInt(), config.skin.colors.sliderSeekbarBuffer.graphicalColor)
        // The second "hd" and the unrecognised "unknown" are dropped, which leaves HD and then
        // DVR, in the order of the input.
        assertEquals(listOf(AVVFeatureType.HD, AVVFeatureType.DVR), config.featureConfig.features.map { it.getType() })
        // streamType follows isLivestream while distributionType follows its own key, so a LIVE
        // stream can still carry a VOD distribution type.
        assertEquals(AVVStreamType.LIVE, config.streamMetaData.streamType)
        assertEquals(AVVStreamType.VOD, config.streamMetaData.distributionType)
        assertEquals("Final", config.streamMetaData.title)
        assertEquals(5, config.endScreen.countdownSeconds)
        // Semi-final is picked as the next video, and the following assertion shows it missing
        // from the list of remaining related videos.
        assertEquals("https://api.example/config/4710", getNextVideo(config.endScreen)?.configLink)
        assertEquals(listOf("Quarter-final"), config.endScreen.getRelatedVideosWithoutNextVideo().map { it.title })

        assertEquals(4711, config.videoId)
        assertEquals("https://cdn.example/4711/master.m3u8", config.streamUrl)
        assertEquals("https://api.example/stream/4711", config.streamUrlProviderInfo.url)
        assertTrue(config.casting.chromecast.isEnabled)
        assertEquals("https://api.example/cast", config.casting.chromecast.credentialsRequest?.url)
        assertEquals("https://api.example/hb/init", config.heartbeat.initializeRequest?.url)
        assertEquals("https://api.example/hb/validate", config.heartbeat.validationRequest.url)
        assertEquals(30, config.heartbeat.intervalSeconds)
        assertFalse(config.playbackOptions.autoplay)
        // startPosition is given in seconds: 90 becomes 90_000 ms.
        assertEquals(90_000L, config.playbackOptions.playPosition.positionMs)
        assertEquals(3_000_000, config.getQuality().getMaxBitrate())
        assertEquals(AVVCaptionType.SRT, config.captions.getType())
        assertEquals("Français", config.captions.getCaptionList().single().getLabel())
    }

    @Test
    fun missingKeysKeepParserDefaults() {
        // An empty object lacks every key, so each parser has to fall back to its builder's
        // defaults.
        val config = AVVConfig(JSONObject("{}"))

        assertEquals(10, config.timeSkip.seekButtonSeconds)
        assertEquals(3000L, config.timeSkip.controlBarHideDelayMs)
        assertFalse(config.dvr.allowDvr)
        // With no skin colours given, the label colour is opaque white.
        assertEquals(0xFFFFFFFF.toInt(), config.skin.colors.label.graphicalColor)
        assertTrue(config.featureConfig.features.isEmpty())
        assertEquals(AVVStreamType.VOD, config.streamMetaData.distributionType)
        assertNull(config.streamMetaData.date)
        assertFalse(config.endScreen.enabled)
        assertNull(getNextVideo(config.endScreen))

        // streamUrl is non-null even when absent, unlike the provider URL that the next assertion
        // expects to be null.
        assertEquals("", config.streamUrl)
        assertNull(config.streamUrlProviderInfo.url)
        assertFalse(config.casting.chromecast.isEnabled)
        assertNull(config.heartbeat.initializeRequest)
        assertTrue(config.playbackOptions.autoplay)
        // Without startPosition, playback starts from the beginning, and autoplay is on by
        // default.
        assertEquals(PlayPosition.Type.FROM_START, config.playbackOptions.playPosition.type)
        // With no maxBitrate, the quality setting has no effective cap and reports Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, config.getQuality().getMaxBitrate())
        assertFalse(config.captions.getEnabled())
    }
}
