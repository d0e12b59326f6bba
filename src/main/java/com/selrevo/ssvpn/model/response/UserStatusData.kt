/*
 * Groups account, version, contact and notice fields, each with a default, so UserStatusData()
 * builds an all-empty instance.
 */
package com.selrevo.ssvpn.model.response

import java.util.ArrayList

class UserStatusData(
        var user_enable:Int=0,
        var vip_traffic:Long=0,
        var vip_usedTraffic:Long=0,
        val expire_ime:String="",
        val user_status:Int=0,
        val user_email:String="",
        val user_level:Int=0,
        val device_exceed:Int=0,
        val latest_api_domain:String="",
        val backup_domain:String="",
        val latest_ver:String="",
        val latest_ver_url:String="",
        val official_web:String="",
        val telegram:String="",
        val official_email:String="",
        val notice:ArrayList<NoticeData> = ArrayList()
)
