package com.taldanor.afs

import android.os.Looper
import app.velvanex.flexhybridand.FlexWebView
import com.taldanor.afs.h5.H5InterfaceImpl
import com.taldanor.afs.page.MainActivity
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.robolectric.Shadows.shadowOf

/**
 * The app's https hosts, which the tests' hosts file points at 127.0.0.1, served on port 443 with
 * the test certificate. Each request goes to [handler]; the server stops at close.
 */
class LocalTlsServer(private val handler: (HttpExchange) -> Pair<Int, String>) : AutoCloseable {
    val requests = ArrayList<String>()
    /**
     * Port 443 is bound directly, so the test machine must allow opening low ports.
     */
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
        val store = KeyStore.getInstance("PKCS12").apply { FileInputStream("src/test/resources/local-tls.p12").use { load(it, "changeit".toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "changeit".toCharArray()) }
        // Without trust managers the server only presents its certificate and asks for none.
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        createContext("/") { exchange ->
            synchronized(requests) { requests.add("${exchange.requestMethod} ${exchange.requestURI}") }
            val (code, body) = handler(exchange)
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked one.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    override fun close() = server.stop(0)
}

/** Runs the main looper until [done] holds, for answers that come from other threads. */
fun idleUntil(done: () -> Boolean) {
    // 1200 rounds of 25 ms cap the wait at about 30 seconds before failing.
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** Waits for the bridge's answer to call [id] and gives it: "true,<json>" or "false,<json>". */
fun FlexWebView.awaitAnswer(id: String): String {
    val answer = "\$flex.answer(\"$id\","
    idleUntil { shadowOf(this).lastEvaluatedJavascript?.contains(answer) == true }
    // The closing paren of the call is dropped, leaving "true,<json>" or "false,<json>".
    return shadowOf(this).lastEvaluatedJavascript.substringAfter(answer).removeSuffix(")")
}

/** Calls a page function as the page's script does and gives what the bridge answered. */
fun FlexWebView.pageCall(name: String, args: String, id: String = name): String {
    // The id defaults to the name, so one call per name needs no id.
    call(name, id, args)
    return awaitAnswer(id)
}

/** The page calls' native side that MainActivity made. */
val MainActivity.h5Impl: H5InterfaceImpl
    get() = MainActivity::class.java.getDeclaredField("h5InterfaceField").apply { isAccessible = true }.get(this) as H5InterfaceImpl
