/*
 * Stand-in for the USGS earthquake API, which these machines can't reach: an HTTP server on
 * 127.0.0.1 that serves the files of a data folder by request path, as the real feeds are static
 * files too, and answers 404 for any other path. data/ beside this file is a sample folder.
 */
package usgs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class UsgsServer(dataDir: File) {
    private val root = dataDir.canonicalFile
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /**
     * The base URL to point the app's service at.
     */
    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path).canonicalFile
            if (file.isFile && file.startsWith(root)) {
                val body = file.readBytes()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
    }

    fun stop() {
        server.stop(0)
    }

    companion object {
        const val SAMPLE_DATA = "stubs/usgs/data"
    }
}
