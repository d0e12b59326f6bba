// Stand-in for the provider's API (retrofit/GetDataService.kt at <domain>/api/user/ver1/), which
// cannot be had here: a small working server on a loopback port, state in memory, seed data in
// api-seed.json. There is no mail: each code it would mail is logged and readable via codeFor().
package apistandin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class ApiStandIn(seedName: String = "api-seed.json") {
    class Account(val id: Int, val device: String?) {
        val uuid: String = UUID.randomUUID().toString()
        var token: String = UUID.randomUUID().toString().replace("-", "")
        var email = ""
        var password = ""
        var userType = 0
        var level = 0
        var enabled = 1
        var expireAt = 0L
        var balance = 0.0
        var vipTraffic = 0L
        var vipUsed = 0L
        var devices = 1
        /** The distinct devices (brand, model, system version) that have logged in to it. */
        val loggedIn = HashSet<String>()
    }

    class Order(val sn: String, val accountId: Int, val plan: JsonObject, val level: Int, var status: Int, val created: String)

    val seed: JsonObject = JsonParser.parseString(
        javaClass.classLoader!!.getResource(seedName)!!.readText()
    ).asJsonObject
    private val gson = Gson()
    private val random = SecureRandom()
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    /** Notice times are sent in UTC. */
    private val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val nodeSockets = ArrayList<ServerSocket>()
    private val nodePorts = HashMap<Int, Int>()

    val accounts = ConcurrentHashMap<Int, Account>()
    val orders = ArrayList<Order>()
    val uploads = ArrayList<ByteArray>()
    /** The endpoints called, in order. */
    val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
    var latestVer: String = seed.get("latest_ver").asString
    private val codes = ConcurrentHashMap<String, String>()
    private val pendingUpgrade = ConcurrentHashMap<Int, String>()

    val port: Int get() = server.address.port
    val domain: String get() = "http://127.0.0.1:$port"

    fun start(): ApiStandIn {
        // Each open node listens on a loopback port of its own, so that a TCP ping reaches it; a
        // node marked closed gets a port that nothing listens on.
        for (group in seed.getAsJsonArray("server_groups")) {
            for (s in group.asJsonObject.getAsJsonArray("servers")) {
                val node = s.asJsonObject
                val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
                nodePorts[node.get("id").asInt] = socket.localPort
                if (node.has("closed")) socket.close() else {
                    nodeSockets.add(socket)
                    thread(isDaemon = true) { while (!socket.isClosed) try { socket.accept().close() } catch (e: Exception) { } }
                }
            }
        }
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        nodeSockets.forEach { it.close() }
    }

    fun codeFor(email: String): String? = codes[email.lowercase()]

    fun accountByEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val bytes = exchange.requestBody.readBytes()
        val reply: Any = try {
            when {
                // The file served is 64 KiB of counting bytes, not an APK (a ZIP archive), so
                // Android's package installer rejects it.
                path == "/download/latest.apk" -> return send(exchange, 200, ByteArray(64 * 1024) { it.toByte() }, "application/octet-stream")
                path.startsWith("/flags/") || path.startsWith("/tags/") -> return send(exchange, 200, image(path), "image/png")
                path.startsWith("/api/user/ver1/") -> route(path.removePrefix("/api/user/ver1/"), exchange, bytes)
                else -> return send(exchange, 404, "{}".toByteArray(), "application/json").also { calls.add(path) }
            }
        } catch (e: Exception) {
            fail(500, e.toString())
        }
        send(exchange, 200, gson.toJson(reply).toByteArray(), "application/json")
    }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun ok(message: String = "ok", level: String = "log", extra: Map<String, Any?> = mapOf()) =
        mapOf("error_code" to 0, "message" to message, "error_level" to level, "message_level" to level) + extra

    private fun fail(code: Int, message: String) =
        mapOf("error_code" to code, "message" to message, "error_level" to "alert", "message_level" to "alert")

    private fun route(endpoint: String, exchange: HttpExchange, bytes: ByteArray): Any {
        calls.add(endpoint)
        val body = if (bytes.isNotEmpty() && bytes[0] == '{'.code.toByte()) JsonParser.parseString(String(bytes)).asJsonObject else JsonObject()
        fun str(key: String) = body.get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val device = listOf("device_brand", "device_model", "system_version").joinToString("|") { str(it) }
        when (endpoint) {
            "vregister" -> {
                val account = accounts.values.firstOrNull { it.device == device && it.userType == 0 } ?: newAccount(device)
                return loginReply(account, device, "Registered")
            }
            "login" -> {
                val account = accountByEmail(str("email"))
                if (account == null || account.password != str("password")) return fail(1, "Wrong email or password")
                return loginReply(account, device, "Logged in")
            }
            "get_edpawdcode", "sendregistercode" -> return sendCode(str("email"))
            "updatepassword" -> {
                // The code proves the email: an email with no account yet gets one (registration).
                val email = str("email")
                if (!checkCode(email, str("code"))) return fail(1, "Wrong code")
                if (str("new_password").isEmpty()) return fail(1, "The password is empty")
                val account = accountByEmail(email) ?: newAccount(null).also { it.email = email; it.userType = 1 }
                account.password = str("new_password")
                codes.remove(email.lowercase())
                return ok("Password updated", "alert")
            }
        }
        val account = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            ?.let { token -> accounts.values.firstOrNull { it.token == token } } ?: return fail(401, "Please log in again")
        return when (endpoint) {
            "sendcode" -> {
                val email = str("email")
                when (str("type")) {
                    "upgradeaccount" -> {
                        if (accountByEmail(email) != null) return fail(1, "This email is already registered")
                        pendingUpgrade[account.id] = email.lowercase()
                    }
                    "resetpassword" -> if (!email.equals(account.email, ignoreCase = true)) return fail(1, "This is not your account's email")
                    else -> return fail(1, "Unknown code type")
                }
                sendCode(email)
            }
            "updateuser" -> {
                val email = pendingUpgrade[account.id] ?: return fail(1, "Request a code first")
                passwordChange(email, str("code"), str("password"), str("password_confirmation"))?.let { return it }
                account.email = email
                account.password = str("password")
                account.userType = 1
                pendingUpgrade.remove(account.id)
                ok("Account upgraded", "alert")
            }
            "resetpassword" -> {
                passwordChange(account.email, str("code"), str("password"), str("password_confirmation"))?.let { return it }
                account.password = str("password")
                ok("Password reset", "alert")
            }
            "nodelist" -> ok(extra = mapOf("data" to mapOf("user_status" to userStatus(account), "server_list" to serverGroups())))
            "serverlist" -> ok(extra = mapOf("data" to mapOf("server_list" to serverGroups(), "user_status" to userStatus(account))))
            "userstatus" -> ok(extra = mapOf("data" to mapOf(
                "user_enable" to account.enabled, "high_speed_traffic" to gb(account.vipTraffic - account.vipUsed),
                "vipTraffic" to account.vipTraffic, "vipUsedTraffic" to account.vipUsed,
                "expireDate" to format.format(Date(account.expireAt)), "allow_devices_num" to account.devices,
                "reset_day" to "30", "balance" to account.balance, "dollar_to_rmb" to seed.get("dollar_to_rmb").asDouble,
                "email" to account.email, "speed_level" to if (account.level > 0) "VIP" else "Free",
                "user_type" to account.userType, "user_id" to account.id
            )))
            "goodslist" -> ok(extra = mapOf("data" to seed.get("plan_groups")))
            "allowpay" -> ok(extra = mapOf("data" to seed.get("allowpay")))
            "purchase" -> purchase(account, body)
            "orderlist" -> ok(extra = mapOf("data" to synchronized(orders) { orders.filter { it.accountId == account.id } }.map {
                mapOf("service_sn" to it.sn, "service_name" to it.plan.get("name").asString, "service_price" to it.plan.get("amount").asDouble.toInt(),
                    "created_ate" to it.created, "expire_at" to if (it.status == 2) format.format(Date(account.expireAt)) else "",
                    "is_expire" to 0, "status" to it.status)
            }))
            "cancelpay" -> {
                val order = findOrder(account, str("order_sn"), 0) ?: return fail(1, "No unpaid order with this number")
                order.status = -1
                ok("Order cancelled", "toast")
            }
            "activePrePlan" -> {
                val order = findOrder(account, str("order_sn"), 3) ?: return fail(1, "No prepaid order with this number")
                order.status = 2
                account.level = maxOf(account.level, order.level)
                account.devices = order.plan.get("devices").asInt
                account.vipTraffic += (order.plan.get("traffic").asDouble * 1024 * 1024 * 1024).toLong()
                account.expireAt = maxOf(account.expireAt, System.currentTimeMillis()) + order.plan.get("days").asLong * DAY
                ok("Plan activated", "toast")
            }
            "share" -> ok(extra = mapOf("data" to mapOf("share_link" to "$domain/invite/${account.id}",
                "desc_a" to seed.getAsJsonObject("share").get("desc_a").asString, "desc_b" to seed.getAsJsonObject("share").get("desc_b").asString)))
            "term" -> ok(extra = mapOf("data" to mapOf("term" to seed.get("term").asString)))
            "allowlist" -> ok(extra = mapOf("allow_list" to seed.get("allow_list")))
            "logupload" -> {
                synchronized(uploads) { uploads.add(bytes) }
                ok("Uploaded", "log")
            }
            else -> fail(404, "Unknown endpoint $endpoint")
        }
    }

    fun newAccount(device: String?): Account {
        val account = Account(accounts.size + 1001, device)
        account.expireAt = System.currentTimeMillis() + seed.get("free_days").asLong * DAY
        account.vipTraffic = seed.get("free_vip_traffic").asLong
        accounts[account.id] = account
        return account
    }

    private fun loginReply(account: Account, device: String, message: String) = ok(message, "log", mapOf(
        "token_data" to mapOf("token_type" to "Bearer", "access_token" to account.token, "expire_in" to "2592000", "uuid" to account.uuid),
        "client_config" to seed.get("client_config")
    )).also { account.loggedIn.add(device) }

    private fun sendCode(email: String): Any {
        if (!email.contains("@")) return fail(1, "Invalid email")
        val code = (100000 + random.nextInt(900000)).toString()
        codes[email.lowercase()] = code
        println("[api stand-in] code for $email: $code")
        return ok("The code has been sent to $email", "log")
    }

    private fun checkCode(email: String, code: String) = code.isNotEmpty() && codes[email.lowercase()] == code

    private fun passwordChange(email: String, code: String, password: String, confirmation: String): Any? = when {
        !checkCode(email, code) -> fail(1, "Wrong code")
        password.isEmpty() -> fail(1, "The password is empty")
        password != confirmation -> fail(1, "The passwords do not match")
        else -> null.also { codes.remove(email.lowercase()) }
    }

    private fun userStatus(account: Account) = mapOf(
        "user_enable" to account.enabled, "vip_traffic" to account.vipTraffic, "vip_usedTraffic" to account.vipUsed,
        "expire_ime" to format.format(Date(account.expireAt)),
        "user_status" to if (account.expireAt < System.currentTimeMillis()) -1 else 1,
        "user_email" to account.email, "user_level" to account.level, "device_exceed" to if (account.loggedIn.size > account.devices) 1 else 0,
        "latest_api_domain" to domain, "backup_domain" to seed.getAsJsonArray("backup_domains").joinToString(",") { it.asString },
        "latest_ver" to latestVer, "latest_ver_url" to "$domain/download/latest.apk",
        "official_web" to seed.get("official_web").asString, "telegram" to seed.get("telegram").asString,
        "official_email" to seed.get("official_email").asString,
        "notice" to seed.getAsJsonArray("notices").map { n ->
            gson.fromJson(n, Map::class.java) + mapOf("time" to utc.format(Date(startedAt)), "isRead" to false)
        }
    )

    private val startedAt = System.currentTimeMillis()

    private fun serverGroups(): List<Map<String, Any?>> = seed.getAsJsonArray("server_groups").map { g ->
        val group = g.asJsonObject
        mapOf("group_id" to group.get("group_id").asInt, "group_name" to group.get("group_name").asString,
            "level" to group.get("level").asInt, "sort" to group.get("sort").asString,
            "servers" to group.getAsJsonArray("servers").map { s ->
                val node = gson.fromJson(s, Map::class.java).filterKeys { it != "closed" }
                node + mapOf("host" to "127.0.0.1", "port" to nodePorts[(node["id"] as Double).toInt()],
                    "country_url" to "/flags/${node["country_code"]}.png",
                    "encryption" to (node["encryption"] ?: ""), "flow" to (node["flow"] ?: ""), "fp" to "chrome")
            })
    }

    private fun purchase(account: Account, body: JsonObject): Any {
        fun str(key: String) = body.get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val order: Order = if (str("order_sn").isNotEmpty()) {
            findOrder(account, str("order_sn"), 0) ?: return fail(1, "No unpaid order with this number")
        } else {
            if (synchronized(orders) { orders.any { it.accountId == account.id && it.status == 0 } }) {
                return fail(1101, "You have an unpaid order. Pay or cancel it in the order centre first.")
            }
            var level = 0
            val plan = seed.getAsJsonArray("plan_groups").flatMap { g ->
                g.asJsonObject.getAsJsonArray("plans").map { p -> level = g.asJsonObject.get("level").asInt; p.asJsonObject to level }
            }.firstOrNull { it.first.get("id").asString == str("goods_id") } ?: return fail(1, "Unknown plan")
            Order("SN" + System.currentTimeMillis() + random.nextInt(1000), account.id, plan.first, plan.second, 0, format.format(Date()))
                .also { synchronized(orders) { orders.add(it) } }
        }
        val price = order.plan.get("amount").asDouble
        if (str("allow_credit") == "1" && account.balance >= price) {
            account.balance -= price
            order.status = 3
            return ok("Paid from your balance", "alert", mapOf("data" to mapOf("pay_method" to "balance", "pay_type" to "balance",
                "paymentIntent" to "", "ephemeralKey" to "", "customer" to "", "publishableKey" to "", "url" to ""), "url" to ""))
        }
        val methods = seed.getAsJsonObject("pay_methods")
        val payMethod = (methods.get(str("method")) ?: methods.get(str("pay_type")))?.asString ?: return fail(1, "Unknown payment method")
        // The intent, ephemeral key and customer are made up here and exist at no Stripe account,
        // so Stripe's PaymentSheet cannot open them; with Stripe, these come from its API for the
        // account that the publishable key belongs to.
        val intent = "pi_${order.sn}_secret_${random.nextInt(1000000)}"
        val url = "$domain/pay/${order.sn}"
        return ok("Order created", "log", mapOf("data" to mapOf("pay_method" to payMethod, "pay_type" to str("pay_type"),
            "paymentIntent" to intent, "ephemeralKey" to "ek_${account.id}", "customer" to "cus_${account.id}",
            "publishableKey" to seed.getAsJsonObject("allowpay").get("stripe_publishableKey").asString, "url" to url), "url" to url))
    }

    private fun findOrder(account: Account, sn: String, status: Int) =
        synchronized(orders) { orders.firstOrNull { it.accountId == account.id && it.sn == sn && it.status == status } }

    /** A flag or tag picture: a small square in a colour of its own. */
    private fun image(path: String): ByteArray {
        val picture = java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        graphics.color = java.awt.Color(path.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, 24, 24)
        graphics.dispose()
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
    }

    private fun gb(bytes: Long) = String.format(Locale.ENGLISH, "%.2f GB", bytes / 1073741824.0)

    companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
