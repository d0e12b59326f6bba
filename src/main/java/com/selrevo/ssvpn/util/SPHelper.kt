/*
 * Persists the app's settings, session data and cached server responses in one private
 * SharedPreferences file, behind typed save overloads and operator get overloads. Objects such as
 * the login token, user status, server list and notices are turned into JSON with Gson on save and
 * parsed back on read, with the type tokens supplying the generic list types. Every call goes
 * through the inner wrapper, which reopens the named preferences file each time and writes with
 * apply, so writes are queued asynchronously instead of blocking. Logging out goes through
 * clearLoginSession, which calls Utils.stopVService before wiping the session keys.
 */
package com.selrevo.ssvpn.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.google.gson.Gson
import com.selrevo.ssvpn.model.response.NoticeData
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.model.response.TokenData
import com.selrevo.ssvpn.model.response.UserStatusData
import com.selrevo.ssvpn.ui.BaseActivity

class SPHelper(mContext: Context) {

    /**
     * Default for getString, so a missing key reads as an empty string rather than null.
     */
    private val defString = ""
    private val sp = SharedPreferences(mContext)

    operator fun get(key: String, defValue: Boolean): Boolean {
        return sp.read(key, defValue)
    }

    fun setDomainName(newDomain: String) {
        sp.save("DOMAIN_NAME", newDomain)
    }
    fun getDomainName(): String {
        // Returns the built-in default until setDomainName stores another value.
        return sp.read("DOMAIN_NAME", "https://api.vpn-service.example").toString()
    }
    fun setBackupDomains(newDomain: String) {
        sp.save("BACKUP_DOMAINS", newDomain)
    }
    fun getBackupDomains(): String {
        // The backup list is one comma-separated string that callers must split; the default holds
        // three entries.
        return sp.read(
            "BACKUP_DOMAINS",
            "https://api.backup-one.example,https://api.vpn-service.example,https://mirror-two.example"
        ).toString()
    }

    fun save(key: String, value: String) {
        sp.save(key, value)
    }
    fun save(key: String, value: Boolean) {
        sp.save(key, value)
    }
    fun save(key: String, value: Int) {
        sp.save(key, value)
    }

    fun getString(key: String): String? {
        return sp.read(key, defString)
    }

    operator fun get(key: String, defValue: String): String? {
        return sp.read(key, defValue)
    }

    operator fun get(key: String, defValue: Int): Int {
        return sp.read(key, defValue)
    }

    operator fun get(key: String, defValue: Long): Long {
        return sp.read(key, defValue)
    }

    operator fun get(key: String, defValue: Float): Float {
        return sp.read(key, defValue)
    }

    // Reads a bitmap stored as a Base64 string; null when nothing is stored
    operator fun get(key: String): Bitmap? {
        // Stays null when the key is absent or empty, and BitmapFactory also yields null when the
        // decoded bytes are not a valid image.
        var bm: Bitmap? = null
        // The empty default keeps the !! from firing for a missing key.
        val encoded = sp.read(key, "")!!
        if (!encoded.equals("", ignoreCase = true)) {
            val b: ByteArray = Base64.decode(encoded, Base64.DEFAULT)
            bm = BitmapFactory.decodeByteArray(b, 0, b.size)
        }
        return bm
    }

    fun setLoginTokenData(loginTokenData: TokenData) {
        val gson = Gson()
        val json = gson.toJson(loginTokenData)
        sp.save("LOGIN_DATA", json)
    }

    /**
     * Builds the Authorization header value from the stored access_token, so token abc gives
     * Bearer abc; with no stored token or unparsable login data it returns the fixed Bearer
     * default_token.
     */
    fun getLoginAuthorization(): String {
        val loginTokenData = getLoginTokenData()
        return if (loginTokenData?.access_token != null) {
            "Bearer ${loginTokenData.access_token}"
        } else {
            "Bearer default_token"
        }
    }

    /**
     * With isUpdateLocal true, both keys receive the same string; with false only
     * JsonConfiguration changes, so LocalJsonConfiguration keeps the value from the last call that
     * had the flag set.
     */
    fun setJSONConfigurations(jsonConfiguration: String, isUpdateLocal: Boolean = true) {
        sp.save("JsonConfiguration", jsonConfiguration)

        if (isUpdateLocal) {
            sp.save("LocalJsonConfiguration", jsonConfiguration)
        }
    }

    fun getJSONConfigurations(): String {
        return sp.read("JsonConfiguration", "").toString()
    }

    fun getLocalJSONConfigurations(): String {
        return sp.read("LocalJsonConfiguration", "").toString()
    }

    fun getLoginTokenData(): TokenData? {
        // An empty string (nothing saved) makes Gson return null, and the catch swallows malformed
        // JSON, so callers get null in both cases.
        val json = sp.read("LOGIN_DATA", "")
        var loginTokenData: TokenData? = null
        try {
            val gson = Gson()
            loginTokenData = gson.fromJson(json, TokenData::class.java)
        } catch (e: Exception) {
        }
        return loginTokenData
    }

    fun setFirstTime(isFirstTime: Boolean) {
        sp.save("FIRST_TIME", isFirstTime)
    }

    fun isFirstTime(): Boolean {
        // Defaults to true, so a fresh install counts as a first run until setFirstTime(false) is
        // saved.
        return sp.read("FIRST_TIME", true)
    }

    fun setServerList(serverList: ArrayList<ServerList>) {
        val gson = Gson()
        val json = gson.toJson(serverList)
        sp.save("SERVER_LIST", json)
    }

    fun getServerList(): ArrayList<ServerList>? {
        val json = sp.read("SERVER_LIST", "")
        // The token carries ArrayList<ServerList> so Gson can rebuild the generic list despite
        // type erasure.
        val type = ServerListTypeToken().type
        return Gson().fromJson(json, type)
    }

    fun setUserStatus(userStatusData: UserStatusData) {
        val gson = Gson()
        val json = gson.toJson(userStatusData)
        sp.save("USER_STATUS_DATA", json)
    }
    fun getUserStatus(): UserStatusData? {
        return try {
            val json = sp.read("USER_STATUS_DATA", "")
            val gson = Gson()
            gson.fromJson(json, UserStatusData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setLoggingStatus(status: Int) {
        sp.save("IS_LOG_STARTED", status)
    }

    fun getLoggingStatus(): Int {
        // Zero is returned when no logging status has been saved.
        return sp.read("IS_LOG_STARTED", 0)
    }

    fun clearLoginSession() {
        // Uses the activity held in BaseActivity.activity, so that reference must be set when
        // logging out.
        Utils.stopVService(BaseActivity.activity)
        sp.clearSession()
    }

    // Unless isReplace is set, the stored notices are appended to the given list
    fun saveNoticeData(noticeDataList: ArrayList<NoticeData> , isReplace : Boolean = false) {
        // Appending modifies the caller's own list: saving 2 new notices over 3 stored ones writes
        // 5, with the new ones first. Saving the same notices again with isReplace false stores
        // them twice.
        if(!isReplace)
            noticeDataList.addAll(getNoticeData())
        val gson = Gson()
        val json = gson.toJson(noticeDataList)
        sp.save("NOTICE_DATA", json)
    }
    fun getNoticeData(): ArrayList<NoticeData> {
        val json = sp.read("NOTICE_DATA", "")
        val type = NoticeDataTypeToken().type
        // Malformed JSON falls back to an empty list instead of throwing.
        return try {
            val gson = Gson()
            gson.fromJson(json, type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Wraps one private preferences file named by mPREFERENCES; each call fetches it from the
     * Context anew, and each save applies its single value.
     */
    private inner class SharedPreferences(private val mContext: Context) {

        val mPREFERENCES = "77Cloud_Prefs"

        /**
         * Removes only the keys listed here, so FIRST_TIME, the domains, the JSON configurations
         * and the logging status survive a logout. Both spellings of the email key are cleared.
         */
        fun clearSession() {
            val mEditor = mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).edit()
            mEditor.remove("LOGIN_DATA")
            mEditor.remove("LoginEmail")
            mEditor.remove("SERVER_LIST")
            mEditor.remove("USER_STATUS_DATA")
            mEditor.remove("NOTICE_DATA")
            mEditor.remove("loginEmail")
            mEditor.apply()
        }

        fun save(key: String, value: String) {
            val mEditor = mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).edit()
            mEditor.putString(key, value)
            mEditor.apply()
        }

        fun save(key: String, value: Boolean) {
            val mEditor = mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).edit()
            mEditor.putBoolean(key, value)
            mEditor.apply()
        }

        fun save(key: String, value: Int) {
            val mEditor = mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).edit()
            mEditor.putInt(key, value)
            mEditor.apply()
        }

        /**
         * Like the other reads, returns the default only when the key is missing; reading a key
         * that was saved with another type throws ClassCastException.
         */
        fun read(key: String, defValue: String): String? {
            return mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).getString(key, defValue)
        }

        fun read(key: String, defValue: Int): Int {
            return mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).getInt(key, defValue)
        }

        fun read(key: String, defValue: Long): Long {
            return mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).getLong(key, defValue)
        }

        fun read(key: String, defValue: Float): Float {
            return mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).getFloat(key, defValue)
        }

        fun read(key: String, defValue: Boolean): Boolean {
            return mContext.getSharedPreferences(mPREFERENCES, Context.MODE_PRIVATE).getBoolean(key, defValue)
        }
    }
}
