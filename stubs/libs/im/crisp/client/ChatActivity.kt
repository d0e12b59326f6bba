// Stand-in for Crisp's chat screen: says plainly that no chat service is here, with the email given.
package im.crisp.client

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class ChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = "No chat service is available here.\nEmail: ${Crisp.email}"
        setContentView(text)
    }
}
