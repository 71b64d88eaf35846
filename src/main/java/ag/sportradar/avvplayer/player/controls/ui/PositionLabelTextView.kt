/*
 * Shows the playback position text in a TextView and hides it with GONE when disabled, so it takes
 * no layout space.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View
import android.widget.TextView

internal class PositionLabelTextView(textView: TextView, skin: Skin?) :
    PositionLabel<TextView>(textView, skin) {

    init {
        // Without a skin or skin colors, the text keeps the color set in its layout.
        skin?.colors?.also {
            view.setTextColor(it.label.graphicalColor)
        }
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    override fun onPositionUpdate(positionText: String) {
        view.text = positionText
    }
}
