/*
 * Names four outbound protocols by lowercase scheme; fromProtocolScheme matches case-insensitively
 * and returns null for unknown input.
 */
package com.selrevo.ssvpn.dto

enum class EConfigType(val protocolScheme: String) {
    VMESS("vmess"),
    SHADOWSOCKS("shadowsocks"),
    TROJAN("trojan"),
    VLESS("vless");

    companion object {
        fun fromProtocolScheme(scheme: String): EConfigType? =
            values().firstOrNull { it.protocolScheme.equals(scheme, ignoreCase = true) }
    }
}
