/*
 * Builds the home screen's navigation row from a string array and sends each button's index either
 * to a fragment in the container or to another activity. The array's order must match fragments
 * followed by screens. Indexes below five make a fresh fragment, and the rest start the activity
 * at the index less five.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.valmerix.R
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.PracticeCourseFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil

/** The start: one row of buttons opens the home fragments here, or the other screens. */
class HomeActivity : AppCompatActivity() {
    private val fragments = listOf(::LearnFragmentNew, ::LearnFragment, ::PracticeCourseFragment, ::AnalysisFragNewKot, ::PlansPurchaseFragment)
    private val screens = listOf(ExamSearchActivity::class.java, MySavedListActivity::class.java,
        EditProfileActivityKot::class.java, ContentDisplayActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val nav = findViewById<LinearLayout>(R.id.nav)
        resources.getStringArray(R.array.home_screens).forEachIndexed { i, name ->
            nav.addView(Button(this).apply { text = name; setOnClickListener { open(i) } })
        }
        // After a recreation the fragment manager restores the shown fragment itself, so the first
        // one is placed only on a fresh start.
        if (savedInstanceState == null) open(0)
        Handler(mainLooper).post(ActionRunnable(com.facebook.internal.u.b(), 8))
        intent.data?.let { CommonUtil.handleDeepLink(it, this, "Link") }
    }

    override fun onStop() {
        super.onStop()
        Handler(mainLooper).post(ActionRunnable(com.facebook.appevents.q("app_in_background"), 7))
    }

    fun open(i: Int) {
        // Example: index 6 is past the five fragments and starts screens[1]; valid indexes run
        // from 0 to 8.
        if (i < fragments.size) supportFragmentManager.beginTransaction().replace(R.id.container, fragments[i]()).commit()
        else startActivity(Intent(this, screens[i - fragments.size]))
    }
}
