/*
 * Tests FileUploader and HttpRequester against an in-process JDK HttpServer on a localhost port
 * picked by the system. Every request's exchange and body is recorded in received. The reply
 * lambda, which a test may replace, chooses status and body, and every response carries the header
 * X-Probe: 1. @After stops the server and clears the encryption settings in the AgentConfig
 * singleton, so an encrypted upload does not spill into other tests.
 */
package com.rennoria.sdk.common.onlineTools

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rennoria.sdk.config.AgentConfig
import com.rennoria.sdk.encryption.Encryptor
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import javax.crypto.Cipher
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OnlineToolsTest {
    /**
     * Requests are kept in arrival order, so index 0 is the first request of the test.
     */
    private val received = ArrayList<Pair<HttpExchange, ByteArray>>()
    private var reply: (HttpExchange) -> Pair<Int, ByteArray> = { 200 to "ok".toByteArray() }
    /**
     * Port 0 lets the system pick a free port. The server starts during construction so base has a
     * real port.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { ex ->
            received.add(ex to ex.requestBody.readBytes())
            val (code, body) = reply(ex)
            // Headers must be added before sendResponseHeaders, which sends them.
            ex.responseHeaders.add("X-Probe", "1")
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://localhost:${server.address.port}"
    /**
     * A 16-byte key holding the values 0 to 15, used both to set up the agent and to check its
     * ciphertext.
     */
    private val key = ByteArray(16) { it.toByte() }

    @After
    fun stop() {
        server.stop(0)
        AgentConfig.getInstance().encryptionKey = null
        AgentConfig.getInstance().encryptionMethod = null
    }

    private fun logged() = ShadowLog.getLogsForTag("RennoriaAgent").joinToString("\n") { it.msg }

    /**
     * 25,000 bytes of (i * 7) truncated to a byte, so the content varies and a byte-for-byte
     * comparison means something.
     */
    private fun file() = File.createTempFile("upload", ".log").apply { writeBytes(ByteArray(25_000) { (it * 7).toByte() }) }

    @Test
    fun uploadsPlainFile() {
        val file = file()
        // With no encryption set, the upload is a POST of the raw file bytes, and the reply body
        // "ok" is returned as text.
        assertEquals("ok", FileUploader().uploadFile(file, "$base/upload"))
        assertEquals("POST", received[0].first.requestMethod)
        assertArrayEquals(file.readBytes(), received[0].second)
    }

    @Test
    fun uploadsEncryptedAndDecryptsReply() {
        AgentConfig.getInstance().encryptionKey = key
        AgentConfig.getInstance().encryptionMethod = Encryptor.METHOD
        // The reply is encrypted with the same key and method and names the method in
        // BR-Encryption-Method, so the uploader decrypts it to "stored".
        reply = { ex ->
            ex.responseHeaders.add("BR-Encryption-Method", Encryptor.METHOD)
            200 to Encryptor.cipher(Cipher.ENCRYPT_MODE, key, Encryptor.METHOD).doFinal("stored".toByteArray())
        }
        val file = file()
        assertEquals("stored", FileUploader().uploadFile(file, "$base/upload"))
        val (exchange, body) = received[0]
        val method = exchange.requestHeaders.getFirst("BR-Encryption-Method")
        assertEquals(Encryptor.METHOD, method)
        assertFalse(body.contentEquals(file.readBytes()))
        // The uploaded body must differ from the file and decrypt back to it, with the method
        // named in the request header.
        assertArrayEquals(file.readBytes(), Encryptor.cipher(Cipher.DECRYPT_MODE, key, method).doFinal(body))
    }

    @Test
    fun unreachableUploadGivesNullAndLogs() {
        // freePort gives the port of a socket that is already closed, so the connection fails;
        // uploadFile then returns null and logs the URL.
        assertNull(FileUploader().uploadFile(file(), "http://localhost:${freePort()}/upload"))
        assertTrue(logged().contains("a URL: http://localhost"))
    }

    private fun freePort() = ServerSocket(0).use { it.localPort }

    /**
     * Runs a request that sends header X-Test=t. The result is turned into a Gson JSON tree, so
     * fields are read by their serialized names and null fields are left out.
     */
    private fun probe(url: String, method: String = "GET", body: String? = null, max: Int = 1000, timeOut: Int = 5): JsonObject =
        Gson().toJsonTree(HttpRequester().execute(url, method, body, mapOf("X-Test" to "t"), timeOut, max)).asJsonObject

    @Test
    fun probesGetAndPost() {
        reply = { 200 to "hello".toByteArray() }
        val get = probe("$base/a")
        assertEquals(200, get["errorCode"].asInt)
        assertEquals("GET", get["method"].asString)
        assertEquals("X-Test=t", get["requestHeader"].asString)
        assertTrue(get["responseHeader"].asString, get["responseHeader"].asString.contains("X-probe: 1"))
        // The 5-byte body comes back encoded as Base64 with a trailing line break; downloadSize
        // counts the raw bytes.
        assertEquals("aGVsbG8=\n", get["responseBody"].asString)
        assertEquals(5, get["downloadSize"].asInt)
        // Each of the six phase times must be at least 999.
        for (t in listOf("dnsTime", "connectTime", "sslTime", "requestTime", "responseTime", "downloadTime")) assertTrue(t, get[t].asLong >= 999)
        assertEquals("t", received[0].first.requestHeaders.getFirst("X-Test"))

        val post = probe("$base/b", "POST", "{\"q\":1}")
        assertEquals("POST", post["method"].asString)
        assertEquals("{\"q\":1}", String(received[1].second))
        // The POST body reaches the server unchanged and is echoed in requestBody.
        assertEquals("{\"q\":1}", post["requestBody"].asString)
    }

    @Test
    fun probeErrors() {
        reply = { 404 to "missing".toByteArray() }
        val missing = probe("$base/x")
        assertEquals("http", missing["errorPlatform"].asString)
        assertEquals(4, missing["errorOccurrentProcess"].asInt)
        // An HTTP 404 is reported as platform "http" at process step 4, with the status reason
        // phrase as the message.
        assertEquals("Not Found", missing["errorMsg"].asString)

        reply = { 200 to ByteArray(5000) }
        val big = probe("$base/big", max = 1000)
        assertEquals(5000, big["downloadSize"].asInt)
        // A 5000-byte body over the 1000-byte limit is still counted in full in downloadSize, but
        // responseBody is left null, so it is missing from the JSON.
        assertFalse(big.has("responseBody"))

        val refused = probe("http://localhost:${freePort()}/", timeOut = 500)
        assertTrue(refused["errorMsg"].asString.startsWith("java.net.ConnectException"))
        // A refused connection gives the exception's text as errorMsg and process step 2. The log
        // must also contain "timeOut:120".
        assertEquals(2, refused["errorOccurrentProcess"].asInt)
        assertTrue(logged().contains("timeOut:120"))
    }
}
