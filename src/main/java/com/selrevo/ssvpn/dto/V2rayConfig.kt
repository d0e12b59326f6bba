/*
 * Models one v2ray outbound as nested data classes for Gson: the protocol's server entries under
 * settings (vnext or servers) and the transport under streamSettings. Every field is var, so a
 * default-built tree is filled in place. StreamSettingsBean turns flat strings into the nested map
 * for one transport, writes the TLS fields, and serialises itself to JSON in toString.
 */
package com.selrevo.ssvpn.dto

import com.google.gson.GsonBuilder

object V2rayConfig {
    data class OutboundBean(
        var tag: String = "proxy",
        var protocol: String,
        var settings: OutSettingsBean? = null,
        var streamSettings: StreamSettingsBean? = null
    ) {
        data class OutSettingsBean(
            var vnext: List<VnextBean>? = null,
            var servers: List<ServersBean>? = null
        ) {
            /**
             * users has no default value, so every VnextBean has to be built with an explicit
             * list; ServerConfig.create passes one default user.
             */
            data class VnextBean(
                var address: String = "",
                var port: Int = 443,
                var users: List<UsersBean>
            ) {
                data class UsersBean(
                    var id: String = "",
                    var alterId: Int? = null,
                    var security: String = "auto",
                    var encryption: String = "",
                    var flow: String = ""
                )
            }

            data class ServersBean(
                var address: String = "",
                var port: Int = 443,
                var password: String? = null,
                var method: String? = null
            )
        }

        data class StreamSettingsBean(
            var network: String = "tcp",
            var security: String = "",
            var tcpSettings: Map<String, Any>? = null,
            var wsSettings: Map<String, Any>? = null,
            var httpSettings: Map<String, Any>? = null,
            var grpcSettings: Map<String, Any>? = null,
            var quicSettings: Map<String, Any>? = null,
            var kcpSettings: Map<String, Any>? = null,
            var tlsSettings: Map<String, Any>? = null
        ) {
            /**
             * Fills the settings of the given transport and returns the host that TLS should use
             * as its server name.
             */
            fun populateTransportSettings(
                transport: String, headerType: String?, host: String?, path: String?,
                seed: String?, quicSecurity: String?, key: String?
            ): String {
                // A blank transport falls back to tcp; an unknown one, such as "xhttp", is stored
                // as given but matches no branch below, so no settings map is written.
                network = transport.ifBlank { "tcp" }
                val hostName = host.orEmpty()
                // Only the chosen network's map is assigned, and maps from an earlier call are not
                // cleared, so reusing one bean for a second transport keeps the first transport's
                // map as well.
                when (network) {
                    "tcp" -> if (headerType == "http") {
                        // Plain tcp, or any header other than http, leaves tcpSettings unchanged;
                        // with http, a blank path becomes "/" and Host is a one-element list, so a
                        // null host gives [""].
                        tcpSettings = mapOf("header" to mapOf("type" to "http", "request" to mapOf(
                            "path" to listOf(path.orEmpty().ifBlank { "/" }), "headers" to mapOf("Host" to listOf(hostName))
                        )))
                    }
                    "kcp" -> kcpSettings = mapOf("header" to mapOf("type" to (headerType ?: "none")), "seed" to seed.orEmpty())
                    "ws" -> wsSettings = mapOf("path" to path.orEmpty().ifBlank { "/" }, "headers" to mapOf("Host" to hostName))
                    "h2", "http" -> {
                        // Both h2 and http are stored as h2, so network reads h2 afterwards even
                        // when "http" was passed in.
                        network = "h2"
                        httpSettings = mapOf("host" to listOf(hostName), "path" to path.orEmpty().ifBlank { "/" })
                    }
                    "quic" -> quicSettings = mapOf(
                        "security" to (quicSecurity ?: "none"), "key" to key.orEmpty(), "header" to mapOf("type" to (headerType ?: "none"))
                    )
                    "grpc" -> grpcSettings = mapOf("serviceName" to path.orEmpty())
                }
                // The host is returned after the null-to-empty step, so a null host comes back as
                // an empty string.
                return hostName
            }

            fun populateTlsSettings(streamSecurity: String?, allowInsecure: Boolean, sni: String) {
                security = streamSecurity.orEmpty()
                // A null or empty streamSecurity leaves security empty and tlsSettings as it was;
                // any other value, such as "tls", writes allowInsecure and sni as serverName.
                if (security.isNotEmpty()) {
                    tlsSettings = mapOf("allowInsecure" to allowInsecure, "serverName" to sni)
                }
            }

            /**
             * A default Gson instance leaves out null fields, so transports that were never filled
             * do not appear in the JSON.
             */
            override fun toString(): String = GsonBuilder().create().toJson(this)
        }
    }
}
