/*
 * Base for Robolectric tests: a test loads canned backend data, drives the main looper by hand and
 * polls for asynchronous answers.
 */
package com.valmerix

import android.content.ContentValues
import android.net.Uri
import android.os.Looper

import com.google.gson.JsonParser
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the backend replacement on the data that a test hands it, and waits for the app's answers. */
abstract class AppTest {
    private var server: BackendServer? = null
    val app get() = RuntimeEnvironment.getApplication()
    val preferences get() = app.getSharedPreferences("valmerix", 0)

    fun backend(json: String) {
        // Listens on port 8089; stopBackend stops it after each test.
        server = BackendServer(JsonParser.parseString(json).asJsonObject, 8089)
    }

    @After
    fun stopBackend() {
        server?.stop()
    }

    /**
     * Retrofit answers are posted to the main looper, which Robolectric runs only when idled.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(done: () -> Boolean) {
        // 400 tries, 25 ms apart, allow about ten seconds before failing.
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("no answer")
    }

    fun insert(uri: Uri, vararg values: Pair<String, Any>) {
        // Every value is stored in its string form.
        app.contentResolver.insert(uri, ContentValues().apply { for ((k, v) in values) put(k, v.toString()) })
    }
}
