// Stand-in for the Crisp support-chat SDK (im.crisp.client): there is no chat service here. It keeps
// what the app configures, and ChatActivity shows it.
package im.crisp.client

import android.content.Context

object Crisp {
    var websiteId: String? = null
    var email: String? = null

    @JvmStatic
    fun configure(context: Context, websiteId: String) {
        this.websiteId = websiteId
    }

    @JvmStatic
    fun setUserEmail(email: String) {
        this.email = email
    }
}
