/*
 * Runs each screen in Robolectric against a canned backend, seeded content providers and shared
 * preferences, and checks what the screen shows, stores and starts. The helpers start activities,
 * open a home tab and return its fragment, seed courses, and click list rows or dialog children by
 * position. Time-dependent steps advance the paused main looper with idle or idleFor, and
 * waitUntil polls for network answers.
 */
package com.valmerix

import android.app.*
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.text.InputFilter
import android.view.*
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.sun.net.httpserver.HttpServer
import com.valmerix.activity.*
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.fragment.*
import com.valmerix.model.SaveDoubtList
import com.valmerix.sqlite.ContentPageContract.ContentPageOfflineColumns.CONTENT_PAGE_OFFLINE_URI
import com.valmerix.sqlite.CourseContract.CoursesColumns.COURSES_URI
import com.valmerix.sqlite.StreakContract.DailyStreaksColumns.DAILY_STREAKS_URI
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.net.InetSocketAddress
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.CountDownLatch

/** Each job, run from the screen that owns it. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {
    /**
     * Sets the intent's class to T, so callers pass only extras and data; setup takes the activity
     * through create, start and resume.
     */
    private inline fun <reified T : Activity> start(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent.setClass(app, T::class.java)).setup().get()

    /**
     * Opens the given tab on a new home and idles so the fragment transaction runs; the reified
     * cast fails at once if another fragment is shown.
     */
    private inline fun <reified T : Fragment> home(screen: Int): Pair<HomeActivity, T> {
        val home = start<HomeActivity>()
        home.open(screen)
        idle()
        return home to home.supportFragmentManager.fragments[0] as T
    }

    /**
     * Seeds n courses with ids from 101 and names from Course 0; n = 2 gives 101 "Course 0" and
     * 102 "Course 1".
     */
    private fun courses(n: Int) = repeat(n) { insert(COURSES_URI, "course_id" to 101 + it, "course_string" to """{"id":"${101 + it}","name":"Course $it"}""", "course_date" to "d") }

    /**
     * Works only for a row already bound on screen; otherwise the !! throws.
     */
    private fun RecyclerView.clickItem(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView.performClick()

    /**
     * Picks the i-th child of the dialog's root layout.
     */
    private fun shown(dialog: Dialog?, i: Int) = (dialog!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(i)

    /**
     * Runs every main-looper task that falls due within the given seconds.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Typing fetches matches: the canned answer holds three exams and two are expected. Clearing
     * the field empties the list at once, with no wait.
     */
    @Test
    fun examSearchFillsFromTheBackendAndClearingEmptiesIt() {
        backend("""{"exams":["JEE Main","JEE Advanced","NEET"]}""")
        val screen = start<ExamSearchActivity>()
        screen.search.setText("jee")
        waitUntil { screen.examSearchAdapter.itemCount == 2 }
        screen.search.setText("")
        assertEquals(0, screen.examSearchAdapter.itemCount)
    }

    /**
     * With no payments entry in the backend, the payment reads unpaid; after 3 s it is asked for
     * once more.
     */
    @Test
    fun unpaidPaymentIsAskedForOnceMore() {
        backend("{}")
        val screen = start<SubscriptionPaymentActivity_Depricated>(Intent().putExtra("transactionId", "T1").putExtra("amount", 4999))
        waitUntil { screen.status.text.isNotEmpty() }
        assertEquals("Payment T1 of ₹4999: unpaid", screen.status.text.toString())
        screen.status.text = ""
        idleFor(3)
        waitUntil { screen.status.text.isNotEmpty() }
        // A zero next-task time means no task is left queued, so no further retry follows.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    /**
     * The first answer sets the test id. The reload button, the second child beside details, shows
     * the loading text at once and then the refetched details.
     */
    @Test
    fun reloadFetchesTheTestAgain() {
        backend("""{"tests/101":{"testId":"5001","title":"Motion","questions":20}}""")
        val screen = start<TestActivity>(Intent().putExtra("courseId", "101"))
        waitUntil { screen.details.text.startsWith("Motion") }
        assertEquals("5001", screen.testId)
        (screen.details.parent as ViewGroup).getChildAt(1).performClick()
        assertEquals(app.getString(R.string.loading), screen.details.text.toString())
        waitUntil { screen.details.text == "Motion\n20 questions" }
    }

    /**
     * A stored page of 1000 lines opens scrolled to 3000; pausing saves that position under
     * scroll_optics and starts today's streak at 1.
     */
    @Test
    fun docViewerShowsTheStoredPageBelowItsReadingPositionAndKeepsTheTimeRead() {
        insert(CONTENT_PAGE_OFFLINE_URI, "content_id" to "optics", "content_page_data" to "Optics\n".repeat(1000))
        val viewer = Robolectric.buildActivity(DocViewerActivity::class.java,
            Intent(app, DocViewerActivity::class.java).setData(Uri.parse("https://studyportal.example/doc/optics"))).setup()
        idle()
        assertEquals(3000, viewer.get().binding!!.scrollView.scrollY)
        viewer.pause()
        assertEquals(3000, viewer.get().getPreferences(0).getInt("scroll_optics", 0))
        // Today's row is looked up by appending the ISO date to the streaks URI.
        app.contentResolver.query(Uri.withAppendedPath(DAILY_STREAKS_URI, LocalDate.now().toString()), null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(1, it.getInt(it.getColumnIndexOrThrow("streak_count")))
        }
    }

    /**
     * A page missing from the store is fetched from pages/welcome, shown, and written back, so the
     * store holds exactly one row for it.
     */
    @Test
    fun docViewerFetchesAMissingPageAndKeepsItOffline() {
        backend("""{"pages/welcome":{"content_page_data":"Welcome!"}}""")
        val page = Uri.withAppendedPath(CONTENT_PAGE_OFFLINE_URI, "welcome")
        val viewer = start<DocViewerActivity>(Intent().setData(page))
        waitUntil { viewer.binding!!.tvContent.text == "Welcome!" }
        assertEquals(1, app.contentResolver.query(page, null, null, null, null)!!.use { it.count })
    }

    /**
     * Back starts the stored link first and then home again in a fresh task, and the link is
     * removed from preferences.
     */
    @Test
    fun backFromPracticeGoesHomeAndOpensTheStoredLink() {
        courses(1)
        preferences.edit().putString("clicked_link", "https://studyportal.example/doc/optics").commit()
        val (home, _) = home<PracticeCourseFragment>(2)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
        assertEquals("https://studyportal.example/doc/optics", shadowOf(home).nextStartedActivity.dataString)
        // nextStartedActivity returns starts in order, so this is the second start.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
        assertFalse(preferences.contains("clicked_link"))
    }

    /**
     * With 12 courses the list shows 9 and offers the 3 left over. The toggle shows all 12 as a
     * grid, logs the event and shows a hint that hides within 2 s. A second toggle stores
     * prefferedView 1.
     */
    @Test
    fun myCoursesToggleBetweenAListOfNineAndAGrid() {
        courses(12)
        preferences.edit().putInt("prefferedView", 1).commit()
        val (_, learn) = home<LearnFragmentNew>(0)
        val myCourses = learn.requireViewBinding().myCourses
        // With prefferedView set to 1 before the load, the screen still opens in list mode.
        assertFalse(learn.isGridView)
        assertEquals(9, learn.myCoursesAdapter!!.itemCount)
        assertEquals("View 3 more", myCourses.tvViewMore.text.toString())
        myCourses.ivToggleView.performClick()
        assertTrue(learn.isGridView)
        assertEquals(12, learn.myCoursesAdapter!!.itemCount)
        assertEquals(View.VISIBLE, myCourses.tvToggleHint.visibility)
        assertEquals("LearnScr_myCourses_grid_view", FirebaseAnalytics.getInstance(app).events.last())
        idleFor(2)
        assertEquals(View.GONE, myCourses.tvToggleHint.visibility)
        myCourses.ivToggleView.performClick()
        assertEquals(1, preferences.getInt("prefferedView", 0))
    }

    /**
     * Uses a bare HTTP server on the backend port whose /profile handler blocks on a latch,
     * holding the answer back.
     */
    @Test
    fun slowProfileFetchIsToldOfAndTheProfileShownWhenItComes() {
        val answer = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 0)
        server.createContext("/profile") {
            answer.await()
            // A length of 0 sends the body chunked, with no length known in advance.
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { body -> body.write("""{"name":"Asha"}""".toByteArray()) }
        }
        server.start()
        try {
            val screen = start<EditProfileActivityKot>()
            // Advancing 5 s runs the delayed notice while the request is still held.
            idleFor(5)
            assertTrue(shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message.startsWith("Sorry, this is taking longer"))
            answer.countDown()
            waitUntil { screen.profile.text == "name: Asha" }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            // Always runs, so the port is free for the next test.
            server.stop(0)
        }
    }

    /**
     * The change-phone button, the second child, launches PhoneInputActivity for a result, and the
     * returned phone extra is appended below the profile.
     */
    @Test
    fun phoneNumberFromTheInputScreenReachesTheProfile() {
        backend("""{"profile":{"name":"Asha"}}""")
        val screen = start<EditProfileActivityKot>()
        waitUntil { screen.profile.text == "name: Asha" }
        (screen.profile.parent as ViewGroup).getChildAt(1).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PhoneInputActivity::class.java.name, request.intent.component!!.className)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("phone", "+1 5550100"))
        assertEquals("name: Asha\nNew phone: +1 5550100", screen.profile.text.toString())
    }

    /**
     * Stopping home records one app_in_background flush; once the crash handler has been handed an
     * Error for that class, a second stop adds none.
     */
    @Test
    fun leavingHomeFlushesAppEventsUnlessTheFlusherCrashed() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().stop()
        idle()
        assertEquals("app_in_background", com.facebook.appevents.j.flushes.single().name)
        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(Error(), com.facebook.appevents.j::class.java)
        home.start().stop()
        idle()
        assertEquals(1, com.facebook.appevents.j.flushes.size)
    }

    /**
     * Rows keep insertion order, so content id 2 is row 0 and content id 1 is row 1.
     */
    @Test
    fun offlinePageOpensAndItsSheetRemovesItOrCloses() {
        insert(CONTENT_PAGE_OFFLINE_URI, "content_id" to "2", "content_page_data" to "A")
        insert(CONTENT_PAGE_OFFLINE_URI, "content_id" to "1", "content_page_data" to "B")
        val screen = start<ContentDisplayActivity>()
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Tapping row 1 opens the URI of content id 1.
        list.clickItem(1)
        assertEquals(Uri.withAppendedPath(CONTENT_PAGE_OFFLINE_URI, "1"), shadowOf(screen).nextStartedActivity.data)
        // Option 1 of row 0's sheet closes it and leaves both pages; option 0 then removes page 2,
        // leaving only page 1.
        for (option in listOf(1, 0)) {
            list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            (sheet.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0) as ViewGroup).getChildAt(option).performClick()
            idle()
            assertFalse(sheet.isShowing)
            if (option == 1) assertEquals(listOf("2", "1"), screen.contentIds)
        }
        assertEquals(listOf("1"), screen.contentIds)
    }

    /**
     * Four items come from the backend. Tapping A, the one with a url, opens that url in the app
     * and moves A behind B and C.
     */
    @Test
    fun getStartedLinkOpensInTheAppAndTheNewOrderSurvivesARestart() {
        backend("""{"get_started":{"categoryName":"Eng","items":[{"title":"A","url":"https://studyportal.example/doc/a","type":"1"},
            {"title":"B","type":"2"},{"title":"C","type":"7"},{"title":"D","type":"2"}]}}""")
        val (home, learn) = home<LearnFragment>(1)
        waitUntil { learn.getStartedList.size == 4 }
        (learn.view as RecyclerView).clickItem(0)
        assertEquals("https://studyportal.example/doc/a", shadowOf(home).nextStartedActivity.dataString)
        assertEquals("B C A D", learn.getStartedList.joinToString(" "))
        // With the backend stopped, reopening must rebuild the order and the category from
        // preferences alone.
        stopBackend()
        home.open(1)
        idle()
        val again = home.supportFragmentManager.fragments[0] as LearnFragment
        assertEquals("B C A D", again.getStartedList.joinToString(" "))
        assertEquals("Eng", again.categoryName)
        (again.view as RecyclerView).clickItem(1)
        // Row 1 tapped above is C, of type 7, so nothing starts; row 0 is B, of type 2, and opens
        // ContentDisplayActivity.
        assertNull(shadowOf(home).nextStartedActivity)
        (again.view as RecyclerView).clickItem(0)
        assertEquals(ContentDisplayActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // A saved one-item list replaces the order; tapping its only item leaves that item alone
        // in the list.
        preferences.edit().putString("get_started_block", """[{"title":"A","url":"https://studyportal.example/doc/a","type":"1"}]""").commit()
        home.open(1)
        idle()
        val lone = home.supportFragmentManager.fragments[0] as LearnFragment
        (lone.view as RecyclerView).clickItem(0)
        assertEquals("A", lone.getStartedList.joinToString(" "))
    }

    /**
     * courses(2) puts Course 1, id 102, at row 1; tapping it saves its name and starts its test.
     * Positions 2 and -1 lie outside the two rows and start nothing.
     */
    @Test
    fun pickedPracticeCourseIsSavedAndItsTestOpened() {
        courses(2)
        val (home, practice) = home<PracticeCourseFragment>(2)
        (practice.view as RecyclerView).clickItem(1)
        assertEquals("Course 1", practice.preferences.getString("practiceReviseCourseName", null))
        assertEquals("102", shadowOf(home).nextStartedActivity.getStringExtra("courseId"))
        CallbackHolder(practice, 2).onItemClick(2, null)
        CallbackHolder(practice, 2).onItemClick(-1, null)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    /**
     * Durations of 600 and 1200 s plot as 10 and 20 minutes.
     */
    @Test
    fun streakChartIsFilledDownToItsLowestValue() {
        insert(DAILY_STREAKS_URI, "date" to "2026-12-14", "duration" to 600, "streak_count" to 1, "longest_streak" to 1)
        insert(DAILY_STREAKS_URI, "date" to "2026-12-15", "duration" to 1200, "streak_count" to 2, "longest_streak" to 2)
        val chart = home<AnalysisFragNewKot>(3).second.view as LineChart
        // Set to -1 first, so the assertion proves the draw wrote it; a delta of 0 demands an
        // exact match.
        chart.lastFillLinePosition = -1f
        chart.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        assertEquals(chart.yChartMin, chart.lastFillLinePosition, 0f)
    }

    /**
     * Country code 1 allows 20 characters and shows the international hint; code 91 allows 10.
     */
    @Test
    fun countryOutsideIndiaTakesLongerNumbers() {
        val screen = start<PhoneInputActivity>()
        val phone = screen.binding!!.etPhoneNumber
        screen.binding!!.countryCodePicker.setCountryForPhoneCode(1)
        assertEquals(20, (phone.filters[0] as InputFilter.LengthFilter).max)
        assertEquals(app.getString(R.string.international_number), phone.hint)
        screen.binding!!.countryCodePicker.setCountryForPhoneCode(91)
        assertEquals(10, (phone.filters[0] as InputFilter.LengthFilter).max)
    }

    /**
     * The Facebook button adds a fragment whose view is a button; pressing it finishes the input
     * screen with RESULT_OK.
     */
    @Test
    fun facebookSignInFinishesTheInputScreen() {
        val screen = start<PhoneInputActivity>()
        screen.binding!!.btnFacebook.performClick()
        idle()
        (screen.supportFragmentManager.fragments[0].view as Button).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /**
     * A failed payment opens a dialog. Its option 1 closes that dialog, picks mode 3, logs the
     * option's name and shows a new failed dialog. Option 2 of the new dialog starts an activity
     * carrying the amount 4999 as an Int.
     */
    @Test
    fun failedPaymentOffersGooglePayAndItsStatus() {
        backend("""{"plan":{"name":"Pro","amount":"4999","details":"All courses"}}""")
        val (home, plans) = home<PlansPurchaseFragment>(4)
        waitUntil { plans.requireBinding().btnPay.isEnabled }
        plans.requireBinding().btnPay.performClick()
        idle()
        val failed = plans.paymentFailedDialog!!
        shown(failed, 1).performClick()
        idle()
        assertFalse(failed.isShowing)
        assertEquals(3, plans.paymentMode)
        assertEquals("Google pay", FirebaseAnalytics.getInstance(app).params.last().getString("OptionName"))
        assertTrue(plans.paymentFailedDialog!!.isShowing)
        shown(plans.paymentFailedDialog, 2).performClick()
        assertEquals(4999, shadowOf(home).nextStartedActivity.getIntExtra("amount", 0))
    }

    /**
     * View more shows the extra details and turns into View Less; a second click hides them again.
     */
    @Test
    fun planDetailsOpenAndClose() {
        backend("""{"plan":{"name":"Pro","amount":"4999","details":"All courses"}}""")
        val details = home<PlansPurchaseFragment>(4).second.requireBinding().planDetailsLayout
        details.tvViewMore.performClick()
        assertEquals(View.VISIBLE, details.layoutMoreDetails.visibility)
        assertEquals("View Less", details.tvViewMore.text.toString())
        details.tvViewMore.performClick()
        assertEquals(View.GONE, details.layoutMoreDetails.visibility)
    }

    /**
     * Two doubts read "2 Doubts" and one reads "1 Doubt"; a null list reads "0 Doubt" and empties
     * the adapter.
     */
    @Test
    fun savedDoubtsAreCounted() {
        backend("""{"doubts/saved":[{"question":"Why?"},{"question":"How?"}]}""")
        val screen = start<MySavedListActivity>()
        waitUntil { screen.binding.tvDoubtCount.text == "2 Doubts" }
        assertEquals(2, screen.binding.rvDoubts.adapter!!.itemCount)
        SavedDoubtsResponseHandler(screen, null).success(arrayListOf(SaveDoubtList("Why?")))
        assertEquals("1 Doubt", screen.binding.tvDoubtCount.text.toString())
        SavedDoubtsResponseHandler(screen, null).success(null)
        assertEquals("0 Doubt", screen.binding.tvDoubtCount.text.toString())
        assertEquals(0, screen.binding.rvDoubts.adapter!!.itemCount)
    }

    /**
     * With no doubts/saved entry the call fails, a report naming SavedList_ForumOnly is recorded,
     * and the count text stays empty.
     */
    @Test
    fun failedCallKeepsTheDoubtsAndIsReported() {
        backend("{}")
        val screen = start<MySavedListActivity>()
        waitUntil { com.google.android.play.core.appupdate.d.reports.isNotEmpty() }
        assertTrue(com.google.android.play.core.appupdate.d.reports.values.last().contains("SavedList_ForumOnly"))
        assertEquals("", screen.binding.tvDoubtCount.text.toString())
    }
}
