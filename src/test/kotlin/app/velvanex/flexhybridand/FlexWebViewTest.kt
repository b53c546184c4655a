/*
 * Tests drive a FlexWebView under Robolectric the way page script does: call(name, id, args) runs
 * the interface or action registered under that name. The answer comes back as JavaScript
 * evaluated on the view, read from the shadow's lastEvaluatedJavascript once the main looper is
 * idled. The tests cover the script injected at page start, synchronous answers, one-shot deferred
 * answers, reading arguments by kind, and event listeners on success and failure.
 */
package app.velvanex.flexhybridand

import android.os.Looper
import app.velvanex.flexhybridand.forjava.FlexListenerForJava
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlexWebViewTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh view with
     * no registrations carried over.
     */
    private val view = FlexWebView(RuntimeEnvironment.getApplication())

    /**
     * The answer is posted to the main looper, so it must be idled before reading. The result is
     * the last script evaluated, or null while nothing has been evaluated, as with an action that
     * has not answered yet.
     */
    private fun call(name: String, id: String, args: String): String? {
        view.call(name, id, args)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(view).lastEvaluatedJavascript
    }

    /**
     * Because it implements FlexType, promiseReturn sends it as a JSON object keyed by property
     * name; Res("ok", 2) becomes {"text":"ok","n":2}.
     */
    data class Res(val text: String, val n: Int) : FlexType

    @Test
    fun pageLoadDefinesRegisteredFunctions() {
        view.setInterface("a") { 1 }
        view.setAction("b") { _, _ -> }
        FlexWebViewClient().onPageStarted(view, "https://portal.example/", null)
        val script = shadowOf(view).lastEvaluatedJavascript
        // Both registered names must appear in registration order in one JSON array, next to the
        // bridge call. The script itself is the assertion message, so a failure shows it.
        assertTrue(script, script.contains("[\"a\",\"b\"]") && script.contains("flexBridge.call"))
    }

    @Test
    fun syncCallAnswersWithItsValue() {
        view.setInterface("add") { it[0].asInt()!! + it[1].asInt()!! }
        // Args [2,3] give 5, answered with the caller's id "7" and true. The leading
        // window.$flex&& runs the answer only when the page defines $flex.
        assertEquals("window.\$flex&&\$flex.answer(\"7\",true,5)", call("add", "7", "[2,3]"))
    }

    @Test
    fun actionAnswersLaterOnceWithFlexTypeJson() {
        var pending: FlexAction? = null
        // The action only stores its FlexAction, so the call returns without an answer until
        // promiseReturn is called.
        view.setAction("later") { action, _ -> pending = action }
        val before = call("later", "1", "[]")
        assertEquals(null, before)
        pending!!.promiseReturn(Res("ok", 2))
        // A second promiseReturn on the same action must send nothing; the last evaluated script
        // still carries the first result.
        pending!!.promiseReturn(Res("twice", 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.\$flex&&\$flex.answer(\"1\",true,{\"text\":\"ok\",\"n\":2})", shadowOf(view).lastEvaluatedJavascript)
    }

    @Test
    fun argumentsReadByKind() {
        var args: FlexArguments? = null
        view.setInterface("f") { args = it }
        // The arguments are a string, a small int, a number beyond Int range (12345678901 >
        // 2147483647), a boolean, an array and an object.
        call("f", "1", "[\"s\",3,12345678901,true,[1,\"x\"],{\"k\":\"v\"}]")
        val a = args!!
        assertEquals("s", a[0].asString())
        assertEquals(3, a[1].asInt())
        assertEquals(12345678901L, a[2].asLong())
        assertEquals(true, a[3].asBoolean())
        assertEquals("x", a[4].asArray()!![1].asString())
        assertEquals("v", a[5].asMap()!!["k"]!!.asString())
        // An accessor for the wrong kind gives null instead of converting, and an index past the
        // end (9 of 6) also gives null.
        assertNull(a[0].asInt())
        assertNull(a[1].asString())
        assertNull(a[3].asArray())
        assertNull(a[4].asMap())
        assertNull(a[9].asString())
    }

    @Test
    fun failureRejectsAndListenersReceiveEvents() {
        val seen = ArrayList<String>()
        view.addEventListener(FlexEvent.SUCCESS) { _, type, _, func, msg -> seen.add("$type $func $msg") }
        // The Java-facing listener type receives the same five values as the Kotlin lambda.
        view.addEventListener(FlexEvent.EXCEPTION, FlexListenerForJava { _, type, _, func, _ -> seen.add("$type $func") })
        view.setInterface("ok") { "y" }
        view.setInterface("bad") { throw IllegalStateException("no") }
        call("ok", "1", "[]")
        // A thrown exception is answered with false under the caller's id; the error payload after
        // it is not checked.
        assertTrue(call("bad", "2", "[]")!!.startsWith("window.\$flex&&\$flex.answer(\"2\",false,"))
        // The SUCCESS message holds the return value as JSON, hence the quoted "y". Exactly two
        // entries show that each listener heard only its own event type.
        assertEquals(listOf("SUCCESS ok \"y\"", "EXCEPTION bad"), seen)
    }
}
