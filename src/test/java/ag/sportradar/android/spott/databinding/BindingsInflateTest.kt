/*
 * Runs one inflation check for each view-binding class in the parameter list. It finds the
 * binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection and calls it with a
 * themed context and a FrameLayout parent that the view is not attached to. Reflection lets one
 * test body serve every binding. The runner's "{0}" name pattern reports each run under its
 * binding class, so a failure points straight at the broken layout.
 */
package ag.sportradar.android.spott.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.lang.reflect.InvocationTargetException

import tv.lnb.databinding.LnbProfileBinding
import tv.lnb.databinding.LnbSplashBinding
import tv.lnb.databinding.LnbTeaserItemBinding
import tv.lnb.databinding.LnbVideoItemHorizontalBinding
import tv.lnb.databinding.LnbVideoItemVerticalBinding

/**
 * Each view binding inflates its layout under the manifest's application theme. A layout that
 * lacks a view the binding requires, or holds it under another type, fails here with the
 * binding's "Missing required view" or a ClassCastException.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingsInflateTest(private val binding: Class<out ViewBinding>) {

    /**
     * The Parameters method must be static and return one argument array per run. Each array here
     * holds only the binding class the constructor takes. A binding that is not listed is never
     * inflated by this test.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> = listOf(
            OttBadgePreBinding::class.java,
            OttCastMinicontrollerBinding::class.java,
            OttLoginBinding::class.java,
            OttLoginBoxBinding::class.java,
            OttPlayerAdditionalControlButtonsBinding::class.java,
            OttPlayerBinding::class.java,
            OttPlayerControlsBinding::class.java,
            OttPlayerNoAccessBinding::class.java,
            OttPlayerPremiumOverlayBinding::class.java,
            OttPlayerPreviewBinding::class.java,
            OttProductGroupBinding::class.java,
            OttProductGroupSeparatorBinding::class.java,
            OttProductsBinding::class.java,
            OttProductsItemBenefitBinding::class.java,
            OttProductsItemBinding::class.java,
            OttProfileBinding::class.java,
            OttProfileSubscriptionBinding::class.java,
            OttRegisterBinding::class.java,
            OttRegisterBoxBinding::class.java,
            OttWebviewBinding::class.java,
            ScheduelEmptyBinding::class.java,
            ScheduleDividerBinding::class.java,
            ScheduleEventBinding::class.java,
            ScheduleEventDialogBinding::class.java,
            ScheduleFilterBinding::class.java,
            ScheduleHeaderBinding::class.java,
            ToolbarBinding::class.java,
            LnbProfileBinding::class.java,
            LnbSplashBinding::class.java,
            LnbTeaserItemBinding::class.java,
            LnbVideoItemHorizontalBinding::class.java,
            LnbVideoItemVerticalBinding::class.java,
        ).map { arrayOf<Any>(it) }
    }

    @Test
    fun inflatesItsLayoutUnderTheAppTheme() {
        val app = RuntimeEnvironment.getApplication()
        // Wraps the application in the theme from its manifest, so the theme attributes that
        // layouts refer to resolve during inflation.
        val context = ContextThemeWrapper(app, app.applicationInfo.theme)
        // javaPrimitiveType asks for the primitive boolean parameter. The boxed Boolean class
        // would not match the static inflate signature, and getMethod would throw
        // NoSuchMethodException.
        val inflate = binding.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val inflated = try {
            // The receiver is null because inflate is static. attachToParent false leaves the
            // FrameLayout as a source of layout params only, without adding the view to it.
            inflate.invoke(null, LayoutInflater.from(context), FrameLayout(context), false) as ViewBinding
        } catch (e: InvocationTargetException) {
            // The binding's own exception, e.g. "Missing required view with ID: ...".
            throw e.targetException
        }
        // Getting here means every required view was found with the right type; root is the one
        // view every ViewBinding exposes.
        assertNotNull(inflated.root)
    }
}
