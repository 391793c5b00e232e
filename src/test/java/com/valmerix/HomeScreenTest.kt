/*
 * Boots the home activity against stub data and checks that it settles on three courses and nine
 * navigation entries. It then lays the window out at 720 by 1280 and saves it as a PNG.
 */
package com.valmerix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout

import com.valmerix.activity.HomeActivity
import com.valmerix.fragment.LearnFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/** The start: the backend runs on stubs/backend-data.json, home opens and its screen is drawn to target/home.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest : AppTest() {
    @Test
    fun homeOpensOnMyCoursesFromTheBackend() {
        backend(File("stubs/backend-data.json").readText())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The first fragment on home must be LearnFragmentNew, or the cast throws.
        val learn = home.supportFragmentManager.fragments[0] as LearnFragmentNew
        waitUntil { learn.myCourseList?.size == 3 }
        assertEquals(9, home.findViewById<LinearLayout>(R.id.nav).childCount)
        val screen = home.window.decorView
        // Exact specs force the window into a fixed frame before it is laid out and drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 720, 1280)
        val picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // PNG ignores the quality of 100; the target folder must already exist.
        File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
