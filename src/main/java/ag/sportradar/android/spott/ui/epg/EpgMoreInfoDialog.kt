/*
 * Shows the details of one programme in a dialog: its title, its description, its time range with
 * an optional category, and an editorial image. Because the dialog is not cancelable, only the
 * close button dismisses it.
 */
package ag.sportradar.android.spott.ui.epg

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Image

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

class EpgMoreInfoDialog(context: Context, private val channelItem: Channel.Item) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = View.inflate(context, R.layout.epg_more_info_dialog, null)

        setCancelable(false)
        setContentView(view)

        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.txtTitle).text = channelItem.content.title()
        view.findViewById<TextView>(R.id.txtDescription).text = channelItem.content.description()
        // The times are always formatted as 24-hour HH:mm, whatever the device setting. " | " and
        // the category name are appended only when the event, its category2 and the name are all
        // present.
        view.findViewById<TextView>(R.id.txtCategory).text = channelItem.start.toString("HH:mm") + "-" + channelItem.end.toString("HH:mm") + (channelItem.content.event?.category2?.name?.let { " | $it" } ?: "")
        // The image loads only when a non-blank URL exists; otherwise the image view is left as
        // inflated.
        channelItem.content.editorial?.imageUrl(context, Image.Size.Original)?.takeIf { it.isNotBlank() }?.let {
            Picasso.get().load(it).into(view.findViewById<ImageView>(R.id.img))
        }
    }

}
