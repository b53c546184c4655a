/*
 * Tests PullModel's version query against LocalTlsServer. Each query's future outcome becomes a
 * Result: "buildNo/newBuildNo" on success, the ExecutionException's cause on failure. The tests
 * check the request line and how each reply code and body ends.
 */
package com.taldanor.afs.network

import com.taldanor.afs.LocalTlsServer
import com.taldanor.afs.extend.getSPString
import com.taldanor.afs.extend.setSPString
import com.taldanor.afs.network.model.PullModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseModelTest {

    /**
     * Every query opens its own server on port 443 and closes it afterwards; get waits up to 10
     * seconds.
     */
    private fun query(code: Int, body: String): Result<String> = LocalTlsServer { code to body }.use { server ->
        try {
            val info = PullModel().queryH5AppVersionInfo("cn.taldanor.afs").get(10, TimeUnit.SECONDS)
            assertEquals("GET /myx/mp-css-mobile/version/getH5VersionInfo?packageName=cn.taldanor.afs", server.requests[0])
            Result.success(info.buildNo + "/" + info.newBuildNo)
        } catch (e: ExecutionException) {
            Result.failure(e.cause!!)
        }
    }

    @Test
    fun code200CompletesWithContent() {
        assertEquals("5/6", query(200, "{\"code\":200,\"content\":{\"buildNo\":\"5\",\"newBuildNo\":\"6\"}}").getOrThrow())
    }

    @Test
    fun code401ClearsTokenAndBroadcasts() {
        setSPString("authorization", "t")
        val error = query(200, "{\"code\":401}").exceptionOrNull()!!
        // A 401 inside an HTTP 200 reply fails with message "OK" and empties the stored
        // authorization.
        assertEquals("OK", error.message)
        assertEquals("", getSPString("authorization"))
        // A broadcast with this action must also have been sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.any { it.action == "eku.ac.authorization" })
    }

    @Test
    fun otherCodesNullBodyAndFailuresFail() {
        // Any other body code fails with its chnDesc text. An HTTP 500 fails with the reason
        // phrase, and unparseable JSON fails with the fixed network message.
        assertEquals("服务忙", query(200, "{\"code\":500,\"chnDesc\":\"服务忙\"}").exceptionOrNull()!!.message)
        assertEquals("Internal Server Error", query(500, "").exceptionOrNull()!!.message)
        assertEquals("请检查网络设置", query(200, "{").exceptionOrNull()!!.message)
    }
}
