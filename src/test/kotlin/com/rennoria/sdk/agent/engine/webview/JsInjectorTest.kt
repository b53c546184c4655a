/*
 * Tests JsInjector.getJs, which gives the agent's script followed by a start call whose argument
 * is a JSON object of page parameters. Its inputs live in the AgentConfig singleton and its cache
 * in static fields of JsInjector. @After resets both so no test sees another's cached script or
 * settings.
 */
package com.rennoria.sdk.agent.engine.webview

import android.util.Base64
import com.google.gson.JsonParser
import com.rennoria.sdk.agent.business.entity.transfer.ConfigResponseBean
import com.rennoria.sdk.config.AgentConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsInjectorTest {
    private val config = AgentConfig.getInstance()

    @After
    fun clear() {
        // The static cache fields are reset by reflection. Without this, a script built in one
        // test would be returned in the next.
        for (name in listOf("agentJs", "cachedJs")) JsInjector::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        JsInjector::class.java.getDeclaredField("injectStatus").apply { isAccessible = true }.setInt(null, 0)
        config.encodedAgentJs = null
        config.localAgentEnabled = false
        config.networkTraceConfig = null
    }

    /**
     * Takes the text between the start call's opening and its closing parenthesis and parses it as
     * the parameter object.
     */
    private fun start(js: String) = JsonParser.parseString(js.substringAfter("BonreeClient.BonreeStart(").removeSuffix(")")).asJsonObject

    @Test
    fun buildsScriptWithStartCallAndCachesIt() {
        // With no encoded script and the local agent off, there is nothing to inject and the
        // result is the empty string.
        assertEquals("", JsInjector.getJs("https://portal.example/", 7))

        // The encoded script is Base64 without line wrapping. Its decoded text is placed directly
        // before the start call, as the next assertion checks.
        config.encodedAgentJs = Base64.encodeToString("var agent=1;".toByteArray(), Base64.NO_WRAP)
        config.networkTraceConfig = ConfigResponseBean.NetworkTraceConfig().apply { traceType = "w3c"; urls = listOf("portal.example") }
        val js = JsInjector.getJs("https://portal.example/", 7)
        assertTrue(js, js.startsWith("var agent=1;BonreeClient.BonreeStart({"))
        val params = start(js)
        assertEquals("https://portal.example/", params["pageUrl"].asString)
        assertEquals(7, params["webviewID"].asInt)
        assertEquals(1, params["osType"].asInt)
        // The trace type from networkTraceConfig is passed to the page as traceConfig.tp.
        assertEquals("w3c", params["traceConfig"].asJsonObject["tp"].asString)

        // The same URL and id give back the identical String instance, so the built script is
        // cached and not rebuilt.
        assertSame(js, JsInjector.getJs("https://portal.example/", 7))
        val other = start(JsInjector.getJs("https://portal.example/#/b", 8))
        assertEquals("https://portal.example/#/b", other["pageUrl"].asString)
        assertEquals(8, other["webviewID"].asInt)
        other.remove("pageUrl"); other.remove("webviewID"); params.remove("pageUrl"); params.remove("webviewID")
        // Once the URL and webview id are removed, the two parameter objects must be equal, so
        // only those two fields depend on the call.
        assertEquals(params, other)
    }

    @Test
    fun localAgentAssetIsUsedWithoutEncodedScript() {
        // With no encoded script but the local agent enabled, the script comes from the bundled
        // asset, recognized here by its leading comment and its start function.
        config.localAgentEnabled = true
        val js = JsInjector.getJs("https://portal.example/", 1)
        assertTrue(js, js.startsWith("/* The monitoring agent's page script") && js.contains("BonreeStart: function (params)"))
    }
}
