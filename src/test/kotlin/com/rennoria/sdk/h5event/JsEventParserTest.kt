/*
 * Tests JsEventParser on batches of page events and two timing reporters that feed an EventSink.
 * It also covers the short JSON keys of the event beans. Failures on the parsing paths are logged
 * under the agent's log tag; ShadowLog captures them, and the tests read the messages to see which
 * path ran.
 */
package com.rennoria.sdk.h5event

import com.google.gson.Gson
import com.rennoria.sdk.agent.business.entity.ActionEventInfoBean
import com.rennoria.sdk.agent.business.entity.BaseEventInfo
import com.rennoria.sdk.agent.business.entity.H5EventInfoBean
import com.rennoria.sdk.agent.business.entity.RouteChangeEventBean
import com.rennoria.sdk.agent.business.entity.rn.RNLoadEventInfoBean
import com.rennoria.sdk.agent.business.entity.sessionReplay.Location
import com.rennoria.sdk.jsbridge.PageTimingMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JsEventParserTest {

    /**
     * Only message texts are compared; the ShadowLog buffer grows over a test unless it is
     * cleared.
     */
    private fun logged() = ShadowLog.getLogsForTag("RennoriaAgent").map { it.msg }

    @Test
    fun parsesTypedEventsWithViewInfoAndNestedRelatedEvents() {
        // The top-level key matches the type passed to parseEvents. The second event has a string
        // where an evi object belongs, the third has no "v", and revts nests related events two
        // levels deep.
        val batch = """{"action":[
            {"t":"action","v":{"st":1},"evi":{},"revts":[
                {"t":"routechange","v":{"tu":"/b","fu":"/a","d":12},"evi":{},"revts":[
                    {"t":"routechange","v":{"tu":"/c"},"evi":{}}]}]},
            {"t":"action","v":{"st":2},"evi":"bad"},
            {"t":"action","evi":{}}]}"""
        val events = JsEventParser.parseEvents(batch, "action")
        // Two events survive: the one without "v" is dropped, while the one with a bad evi is
        // kept.
        assertEquals(2, events.size)
        val first = events[0]
        assertTrue(first.mEventInfo is ActionEventInfoBean)
        // The "st" key of "v" becomes the event info's startTime.
        assertEquals(1L, first.mEventInfo.startTime)
        assertNotNull(first.eviForJs)
        val route = first.mRelatedEvents[0]
        assertEquals("/b", (route.mEventInfo as RouteChangeEventBean).toUrl)
        // A route change maps "tu" to toUrl and "d" to duration; the inner level is parsed the
        // same way.
        assertEquals(12L, (route.mEventInfo as RouteChangeEventBean).duration)
        assertEquals("/c", (route.mRelatedEvents[0].mEventInfo as RouteChangeEventBean).toUrl)
        // The bad evi leaves eviForJs null but keeps the start time, and logs "js eei error".
        assertNull(events[1].eviForJs)
        assertEquals(2L, events[1].mEventInfo.startTime)
        assertTrue(logged().contains("js eei error"))
    }

    @Test
    fun malformedInputKeepsWhatWasParsedAndEmptyGivesNone() {
        val events = JsEventParser.parseEvents("""{"jserror":[{"t":"jserror","v":{"st":5},"evi":{}},{"t":"jserror","v":{"st":"x"},"evi":{}}]}""", "jserror")
        // The non-numeric "st" makes the second event fail and logs the processing error, while
        // the first event parsed before it is kept.
        assertEquals(1, events.size)
        assertTrue(logged().any { it.startsWith("js 数据处理异常") })
        assertTrue(JsEventParser.parseEvents("", "action").isEmpty())
        // An empty string and unparseable JSON both give an empty list instead of throwing.
        assertTrue(JsEventParser.parseEvents("{oops", "action").isEmpty())
    }

    @Test
    fun timingReportsOneH5EventUnlessFiltered() {
        // The keys carry the values 1 to 24 in order, so the copied timing object can be checked
        // against that sequence.
        val timing = """{"pvid":"p1","url":"https://portal.example/","ns":1,"fs":2,"reqs":3,"rsps":4,"rspe":5,"dcles":6,"dclee":7,"di":8,"dc":9,"dl":10,
            "les":11,"lee":12,"ues":13,"uee":14,"cs":15,"ce":16,"dls":17,"dle":18,"rds":19,"rde":20,"scs":21,"fp":22,"fcp":23,"lcp":24}"""
        // Both reporters must behave the same, so the same three reports and checks run for each.
        for (report in listOf<(EventSink, PageTimingMessage) -> Unit>(
            { sink, m -> JsEventParser(sink).reportPerformance(m) },
            { sink, m -> WebviewPerformanceReporter(sink).reportPerformance(m) })) {
            val got = ArrayList<Pair<BaseEventInfo, String>>()
            val sink = EventSink { info, type -> got.add(info to type) }
            report(sink, PageTimingMessage(timing, 99))
            // A timing message with "cf" true produces no event.
            report(sink, PageTimingMessage("""{"cf":true,"ns":1}""", 99))
            // Unparseable timing JSON produces no event and logs the error checked below.
            report(sink, PageTimingMessage("{bad", 99))
            // Of the three reports, only the full timing message reaches the sink.
            assertEquals(1, got.size)
            val (info, type) = got[0]
            assertEquals("h5", type)
            info as H5EventInfoBean
            assertTrue(info.isCustom)
            // The event's start time comes from the message's second argument, 99, not from the
            // timing JSON.
            assertEquals(99L, info.startTime)
            assertEquals("p1", info.mPvid)
            assertEquals("https://portal.example/", info.mRequestUrl)
            val copied = Gson().toJsonTree(info.mWebviewPerformanceTiming).asJsonObject
            // Each timing key must land in its field: serialized in field order, the values must
            // read 1 to 24.
            assertEquals((1..24).toList(), copied.entrySet().map { it.value.asInt })
            assertTrue(logged().any { it.startsWith("WebviewService CustomH5performance is error") })
            // Clearing the log keeps the second reporter's log check from passing on the first
            // reporter's message.
            ShadowLog.clear()
        }
    }

    @Test
    fun beansUseShortKeysCloneAndTime() {
        val route = RouteChangeEventBean().apply { toUrl = "/b"; duration = 3; pvid = "p" }
        val json = Gson().toJsonTree(route).asJsonObject
        assertEquals("/b", json["tu"].asString)
        assertEquals(3, json["d"].asInt)
        // toUrl serializes as "tu" and duration as "d"; "ctp" is 2 without being set.
        assertEquals(2, json["ctp"].asInt)
        val rn = RNLoadEventInfoBean().apply { mId = "r1"; mBundleName = "main"; mJsLoadTime = 40 }
        // Unset numeric fields serialize as 0, and the keys come out in the exact order shown.
        assertEquals("""{"id":"r1","t":0,"bn":"main","jslt":40,"tti":0,"rt":0,"st":0}""", Gson().toJson(rn))
        val copy = rn.clone()
        assertNotSame(rn, copy)
        // clone gives a separate object whose toString matches the original's.
        assertEquals(rn.toString(), copy.toString())
        val before = System.currentTimeMillis()
        val location = Location(1f, 2f)
        // Location records the current time when constructed, so its time lies between the
        // readings before and after.
        assertTrue(location.time in before..System.currentTimeMillis())
    }
}
