/*
 * Loads the configured logo URL into a toolbar image view through Picasso; subclasses may override
 * this binding.
 */
package ag.sportradar.android.spott.ui.toolbar

import ag.sportradar.android.spott.api.model.Config
import android.widget.ImageView
import com.squareup.picasso.Picasso

open class ToolbarUi {

    open fun bindToolbarLogo(imageView: ImageView, config: Config) {
        Picasso.get().load(config.data.logo).into(imageView)
    }

}
