package socket

import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException

/**
 * Makes the job chat's socket.io client. The "chat.url" system property (e.g.
 * http://127.0.0.1:8090) points it at a local chat server, as "server.url" does for the REST API.
 */
object ChatSocketFactory {
    @JvmStatic
    @Throws(URISyntaxException::class)
    fun create(url: String): Socket = IO.socket(System.getProperty("chat.url") ?: url)
}
