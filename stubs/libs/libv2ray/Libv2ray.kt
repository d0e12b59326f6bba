// Stand-in for the V2Ray core (libv2ray, a Go library on phones, not served). It takes the JSON
// config that the app builds, reports running and stopped, and opens the config's local SOCKS
// inbound. A request goes through the config's outbound server (for auto selection, the
// balancer's candidates in turn), whose address and port must accept a TCP connection, and is then
// relayed directly to the requested address; it speaks no proxy protocol outbound.
package libv2ray

import org.json.JSONObject
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

interface V2RayVPNServiceSupportsSet {
    fun shutdown(): Long
    fun onEmitStatus(code: Long, message: String): Long
}

object Libv2ray {
    @JvmStatic
    fun newV2RayPoint(support: V2RayVPNServiceSupportsSet, adns: Boolean) = V2RayPoint(support)
}

class V2RayPoint(private val support: V2RayVPNServiceSupportsSet) {
    var configureFileContent: String = ""
    var domainName: String = ""
    @Volatile
    var isRunning = false
        private set
    private var server: ServerSocket? = null
    /** The address and port of each proxy outbound of the config. */
    private var outbounds: List<Pair<String, Int>> = emptyList()

    fun runLoop(preferIPv6: Boolean) {
        val config = JSONObject(configureFileContent)
        val list = config.optJSONArray("outbounds")
        outbounds = (0 until (list?.length() ?: 0)).mapNotNull { i ->
            val settings = list!!.getJSONObject(i).optJSONObject("settings")
            val first = (settings?.optJSONArray("vnext") ?: settings?.optJSONArray("servers"))?.optJSONObject(0)
            first?.let { it.getString("address") to it.getInt("port") }
        }
        val inbounds = config.getJSONArray("inbounds")
        for (i in 0 until inbounds.length()) {
            val inbound = inbounds.getJSONObject(i)
            if (inbound.optString("protocol") != "socks") continue
            val listen = InetAddress.getByName(inbound.optString("listen", "127.0.0.1"))
            val socket = ServerSocket()
            socket.reuseAddress = true
            socket.bind(InetSocketAddress(listen, inbound.getInt("port")))
            server = socket
            thread(isDaemon = true, name = "socks-inbound") {
                while (!socket.isClosed) {
                    val client = try { socket.accept() } catch (e: Exception) { break }
                    thread(isDaemon = true) { relay(client) }
                }
            }
        }
        isRunning = true
        support.onEmitStatus(0, "Running")
    }

    fun stopLoop() {
        server?.close()
        server = null
        isRunning = false
        support.shutdown()
        support.onEmitStatus(0, "Closed")
    }

    private fun relay(client: Socket) {
        client.use {
            val input = DataInputStream(client.getInputStream())
            val output = client.getOutputStream()
            // Greeting: version 5, offered methods; answer "no authentication".
            input.readUnsignedByte()
            input.skipBytes(input.readUnsignedByte())
            output.write(byteArrayOf(5, 0))
            // Request: only CONNECT is served.
            input.readUnsignedByte()
            val command = input.readUnsignedByte()
            input.readUnsignedByte()
            val host = when (input.readUnsignedByte()) {
                1 -> InetAddress.getByAddress(ByteArray(4).also { input.readFully(it) }).hostAddress
                4 -> InetAddress.getByAddress(ByteArray(16).also { input.readFully(it) }).hostAddress
                else -> String(ByteArray(input.readUnsignedByte()).also { input.readFully(it) })
            }
            val port = input.readUnsignedShort()
            val target = try {
                if (command != 1) throw IllegalArgumentException("command $command")
                outbounds.firstOrNull { (address, port) ->
                    try { Socket().use { it.connect(InetSocketAddress(address, port), 3000) }; true } catch (e: Exception) { false }
                } ?: throw IllegalStateException("no outbound server answers")
                Socket(host, port)
            } catch (e: Exception) {
                output.write(byteArrayOf(5, 5, 0, 1, 0, 0, 0, 0, 0, 0))
                return
            }
            target.use {
                output.write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
                val back = thread(isDaemon = true) { pipe(target.getInputStream(), output) }
                pipe(input, target.getOutputStream())
                target.shutdownOutput()
                back.join()
            }
        }
    }

    private fun pipe(from: InputStream, to: OutputStream) {
        try {
            from.copyTo(to)
            to.flush()
        } catch (e: Exception) {
        }
    }
}
