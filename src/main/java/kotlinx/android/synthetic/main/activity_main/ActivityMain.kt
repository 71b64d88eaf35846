package kotlinx.android.synthetic.main.activity_main

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationView
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationView

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The views of activity_main that MainActivity reaches through its
 * `kotlinx.android.synthetic.main.activity_main.*` import. The Android Extensions plugin that
 * generated this package is gone from the Kotlin toolchain, so the package is written out here and
 * the import stays as it is. Each read looks the view up again, after setContentView.
 */
val MainActivity.loadingScreen: View
    get() = findViewById(R.id.loadingScreen)

val MainActivity.drawerLayout: DrawerLayout
    get() = findViewById(R.id.drawerLayout)

val MainActivity.bottomNavigationView: BottomNavigationView
    get() = findViewById(R.id.bottomNavigationView)

val MainActivity.sideNavigationView: SideNavigationView
    get() = findViewById(R.id.sideNavigationView)

val MainActivity.toolbarSearch: View
    get() = findViewById(R.id.toolbarSearch)

val MainActivity.toolbarLogo: ImageView
    get() = findViewById(R.id.toolbarLogo)

val MainActivity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val MainActivity.toolbarButtons: ViewGroup
    get() = findViewById(R.id.toolbarButtons)
