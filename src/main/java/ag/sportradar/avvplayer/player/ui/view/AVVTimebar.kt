package ag.sportradar.avvplayer.player.ui.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * The player's seek bar, usable in layouts; ExoPlayer's DefaultTimeBar does the drawing and
 * scrubbing.
 */
class AVVTimebar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr)
