/*
 * Pairs a protocol type and display fields (remarks, country_url, country_code) with an optional
 * outbound description. create builds a default outbound whose protocol string is
 * configType.protocolScheme and whose stream settings are empty defaults. Callers then fill in the
 * address, user and transport through the mutable fields.
 */
package com.selrevo.ssvpn.dto

import com.selrevo.ssvpn.dto.V2rayConfig.OutboundBean
import com.selrevo.ssvpn.dto.V2rayConfig.OutboundBean.OutSettingsBean
import com.selrevo.ssvpn.dto.V2rayConfig.OutboundBean.StreamSettingsBean

data class ServerConfig(
    val configType: EConfigType,
    var remarks: String = "",
    val outboundBean: OutboundBean? = null,
    var country_url: String? = null,
    var country_code: String? = null
) {
    companion object {
        /**
         * VMess and VLESS servers carry one vnext entry with one user; Shadowsocks and Trojan one
         * servers entry.
         */
        fun create(configType: EConfigType): ServerConfig {
            // The when is used as an expression over the enum, so it must cover every constant;
            // adding a new type will not compile until it gets a branch here.
            val settings = when (configType) {
                EConfigType.VMESS, EConfigType.VLESS -> OutSettingsBean(
                    vnext = listOf(OutSettingsBean.VnextBean(users = listOf(OutSettingsBean.VnextBean.UsersBean())))
                )
                EConfigType.SHADOWSOCKS, EConfigType.TROJAN -> OutSettingsBean(servers = listOf(OutSettingsBean.ServersBean()))
            }
            return ServerConfig(
                configType,
                outboundBean = OutboundBean(protocol = configType.protocolScheme, settings = settings, streamSettings = StreamSettingsBean())
            )
        }
    }
}
