/*
 * Builds a settings screen where the user picks a language and a portal from chip groups filled
 * from the loaded app config, and shows the app version. After the layout is inflated,
 * onViewCreated fills both groups and the version label. Each chip keeps its Language or Portal as
 * its tag, so the update methods can re-sync the checked state with the stored setting. Picking a
 * language stores it, fetches translations off the main thread behind a loading overlay, then
 * recreates the activity; picking a portal stores it and recreates at once.
 */
package ag.sportradar.android.spott.ui.settings

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Language
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingsPageFragment : BaseFragment() {

    companion object {

        fun newInstance(arguments: Bundle = bundleOf()) = SettingsPageFragment().apply { this.arguments = arguments }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view from super is used only as the parent for layout params; with attachToRoot
        // false, the inflated settings layout is what gets returned.
        return super.onCreateView(inflater, container, savedInstanceState).let {
            inflater.inflate(R.layout.settings_page, it as ViewGroup?, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLanguages()
        bindPortals()
        bindVersion()
    }

    private fun bindVersion() {
        // Flags 0 ask for no extra package details; only the version name and code are read to
        // fill the formatted label.
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        val packageVersion = packageInfo.versionCode
        val versionName = packageInfo.versionName
        requireView().findViewById<TextView>(R.id.version).text = getString(R.string.version, versionName, packageVersion)
    }

    private fun bindLanguages() {
        // The section shows only when the config flag is exactly true; a null config or a missing
        // flag hides it.
        requireView().findViewById<LinearLayout>(R.id.languageSettings).isVisible =
                app.config?.data?.settingsPage?.language == true

        // With single selection, checking one chip unchecks the other chips in the group.
        requireView().findViewById<ChipGroup>(R.id.languageChipGroup).isSingleSelection = true

        app.config?.data?.languages?.forEach { language ->
            val isSelected = LanguageSettings.getLanguage(requireContext()).equals(language.iso_code, true)
            // The match ignores case, so a stored "EN" marks the chip whose iso_code is "en" as
            // selected.
            requireView().findViewById<ChipGroup>(R.id.languageChipGroup)
                .createChoiceChip(language.name, isSelected, language) { _, isChecked ->
                    if (isChecked) {
                        LanguageSettings.setLanguage(requireContext(), language.iso_code)
                        // Reload translations for the new language, then recreate the activity
                        requireView().findViewById<FrameLayout>(R.id.loadingScreen).isVisible = true
                        // retry(3L) resubscribes up to three times after an error, so there are at
                        // most four attempts; the two-argument subscribe runs on success and on
                        // failure, so the overlay is hidden and the activity recreated either way.
                        disposables.add(TranslationManager.get(false).retry(3L)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { _, _ ->
                                requireView().findViewById<FrameLayout>(R.id.loadingScreen).isVisible = false
                                baseActivity.recreate()
                            })
                    }
                    // Runs on check and uncheck alike and re-applies the stored language to every
                    // chip, so a chip unchecked without another being chosen is checked again.
                    updateLanguages()
                }
        }
    }

    private fun bindPortals() {
        requireView().findViewById<LinearLayout>(R.id.portalSettings).isVisible =
                app.config?.data?.settingsPage?.portal == true

        requireView().findViewById<ChipGroup>(R.id.portalChipGroup).isSingleSelection = true
        app.config?.data?.portals?.forEach { portal ->
            val isSelected = PortalSettings.getPortalId(requireContext()) == portal.id
            requireView().findViewById<ChipGroup>(R.id.portalChipGroup)
                .createChoiceChip(portal.portal, isSelected, portal) { _, isChecked ->
                    if (isChecked) {
                        // Unlike a language change, there is no loading step; the portal is stored
                        // and the activity recreated right away.
                        PortalSettings.setPortal(requireContext(), portal)
                        baseActivity.recreate()
                    }
                    updatePortals()
                }
        }
    }

    /**
     * Walks the direct children by index, from 0 to childCount - 1.
     */
    private inline fun ViewGroup.forEach(action: (View) -> Unit) {
        repeat(childCount) {
            action(getChildAt(it))
        }
    }

    private fun updateLanguages() {
        requireView().findViewById<ChipGroup>(R.id.languageChipGroup).forEach {
            // The casts hold only while every child is a chip made by createChoiceChip with a tag
            // of the matching type; any other child would throw.
            val chip = it as Chip
            val language = chip.tag as Language
            chip.isChecked = LanguageSettings.getLanguage(requireContext()).equals(language.iso_code, true)
        }
    }

    private fun updatePortals() {
        requireView().findViewById<ChipGroup>(R.id.portalChipGroup).forEach {
            val chip = it as Chip
            val portal = chip.tag as Portal
            // Portals are matched by id equality, not by display name.
            chip.isChecked = PortalSettings.getPortalId(requireContext()) == portal.id
        }
    }

    private fun ViewGroup.createChoiceChip(
        text: String,
        isChecked: Boolean,
        tag: Any?,
        listener: (View, Boolean) -> Unit
    ) {
        // The group is passed as parent only for layout params; the chip is attached by addView
        // below.
        val choiceChip = LayoutInflater.from(this@SettingsPageFragment.context).inflate(R.layout.settings_choise_chip, this, false) as Chip
        choiceChip.tag = tag
        // The checked state is set before the listener is attached, so the initial selection does
        // not store a setting or recreate the activity.
        choiceChip.isChecked = isChecked
        choiceChip.text = text
        choiceChip.setOnCheckedChangeListener { buttonView, isChecked ->
            listener.invoke(buttonView, isChecked)
        }
        addView(choiceChip)
    }

}
