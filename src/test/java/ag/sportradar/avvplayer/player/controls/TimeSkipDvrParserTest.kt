/*
 * Feeds TimeSkipParser and DvrParser the same JSON objects in two cases. The first sets every key
 * to a value that differs from the defaults. The second uses a mistyped key and a key that needs
 * unit scaling. The expected defaults come from the builders themselves rather than from literals,
 * so this test does not break when a default changes.
 */
package ag.sportradar.avvplayer.player.controls

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeSkipDvrParserTest {

    @Test
    fun readsTheTimeSkipAndDvrSettingsOfAPlayerConfig() {
        val json = JSONObject(
            """{"seekButtonSeconds": 30, "enableSeekBehind": false, "enableSeekForward": true,
                "enableProgressBar": false, "enableTime": false, "controlBarHideDelay": 0,
                "allowDVR": true}"""
        )

        val timeSkip = TimeSkipParser().parse(json)
        assertEquals(30, timeSkip.seekButtonSeconds)
        assertFalse(timeSkip.enableSeekBehind)
        assertTrue(timeSkip.enableSeekForward)
        assertFalse(timeSkip.enableProgressbar)
        assertFalse(timeSkip.enableTimeLabels)
        // controlBarHideDelay is read in seconds and stored in ms, so 0 stays 0.
        assertEquals(0L, timeSkip.controlBarHideDelayMs)
        assertTrue(DvrParser().parse(json).allowDvr)
    }

    @Test
    fun keepsTheDefaultsForMissingOrMistypedKeys() {
        // "30" is a string, not an int, so seekButtonSeconds keeps its default, while the int 5 is
        // scaled to 5000 ms.
        val json = JSONObject("""{"seekButtonSeconds": "30", "controlBarHideDelay": 5}""")
        val defaults = TimeSkip.Builder().build()

        val timeSkip = TimeSkipParser().parse(json)
        assertEquals(defaults.seekButtonSeconds, timeSkip.seekButtonSeconds)
        assertEquals(defaults.enableSeekBehind, timeSkip.enableSeekBehind)
        assertEquals(5000L, timeSkip.controlBarHideDelayMs)
        // With allowDVR absent, the parser keeps the default of DVR.Builder.
        assertEquals(DVR.Builder().build().allowDvr, DvrParser().parse(json).allowDvr)
    }
}
