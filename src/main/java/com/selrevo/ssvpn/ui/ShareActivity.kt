/*
 * Fetches a share link and shows it as a QR code, as copyable text and with two descriptions,
 * refreshed on pull-down. onCreate inflates the views, binds the action bar, makes the first
 * request and wires the copy button and pull-to-refresh. Each request subscribes a new observer to
 * the LiveData returned by mainViewModel.share. On success setData fills the screen. Both success
 * and error stop the refresh spinner.
 */
package com.selrevo.ssvpn.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActionbarBinding
import com.selrevo.ssvpn.databinding.ActivityShareBinding
import com.selrevo.ssvpn.model.response.ShareResponse
import com.selrevo.ssvpn.util.Common

class ShareActivity : BaseActivity() {

    private lateinit var binding: ActivityShareBinding
    private lateinit var actionBarBinding: ActionbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShareBinding.inflate(layoutInflater)
        // The action bar is found inside the inflated root, so this must run after inflate. It
        // binds a layout included in the share screen.
        actionBarBinding = ActionbarBinding.bind(binding.root.findViewById(R.id.actionBar))
        setContentView(binding.root)
        pullMap()
        setUpActionbar()
        getShareData()
        manageClicks()
        setRefreshLayout()
    }

    private fun setRefreshLayout() {
        // Each pull calls getShareData again, which adds another observer. The spinner is only
        // cleared inside that observer.
        binding.shareRefreshLayout.setOnRefreshListener {
            getShareData()
        }
    }

    private fun manageClicks() {
        binding.apply {
            // Copies the URL text to the clipboard. It then shows the copied label in place of the
            // copy label for 5000 ms (5 s) before swapping them back.
            tvCopy.setOnClickListener {
                val clipBoardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Share URL", tvUrl.text.toString())
                clipBoardManager.setPrimaryClip(clipData)
                tvCopy.visibility = View.GONE
                tvCopied.visibility = View.VISIBLE
                // The no-argument Handler uses the looper of the calling thread. Click listeners
                // run on the main thread, so the swap-back also runs there.
                Handler().postDelayed(Runnable {
                    tvCopy.visibility = View.VISIBLE
                    tvCopied.visibility = View.GONE
                }, 5000)
            }
        }
    }

    private fun setUpActionbar() {
        actionBarBinding.apply {
            tvTitle.text = getString(R.string.share)
            imgBack.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * The dialog shows only the custom share_dialog view. A transparent background and zero dim
     * remove the default frame and the darkening. Its button or a touch outside closes it.
     */
    private fun showDialogScreen(message: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.share_dialog, null)
        dialogBuilder.setView(dialogView)
        val tvDesc1 = dialogView.findViewById<TextView>(R.id.tvDesc1)
        val btnDialog = dialogView.findViewById<Button>(R.id.btnDialog)

        tvDesc1.text = message
        val alertDialog = dialogBuilder.create()
        btnDialog.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
        }

        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }

    private fun getShareData() {
        // If share returns null, no observer is registered and nothing updates.
        val data = mainViewModel.share(this, true)
        data?.observe(this, {
            // Null emissions are skipped.
            it ?: return@observe
            // An error_code of 0 means success. Any other code goes to Common's error handler
            // along with a button label string.
            if (it.error_code == 0) {
                Common.manageSuccessMessageAndType(this, it, null)
                setData(it)
                binding.shareRefreshLayout.isRefreshing = false
            } else {
                binding.shareRefreshLayout.isRefreshing = false
                Common.manageErrorMessageAndType(
                    this@ShareActivity,
                    it,
                    "\u77e5\u9053\u4e86"
                )
            }
        })
    }

    private fun setData(data: ShareResponse) {
        binding.apply {
            tvDesc1.text = data.data.desc_a
            tvDesc2.text = data.data.desc_b
            // The link is encoded at 512×512, and the bitmap takes its size from bitMatrix. In
            // RGB_565 each pixel takes 2 bytes, so 512×512 uses 524,288 bytes.
            val writer = QRCodeWriter()
            try {
                val bitMatrix =
                    writer.encode(data.data.share_link, BarcodeFormat.QR_CODE, 512, 512)
                val width = bitMatrix.width
                val height = bitMatrix.height
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        // A set matrix cell (true) becomes a black pixel and an unset one a white
                        // pixel.
                        bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
                ivqrCode.setImageBitmap(bmp)
                // The URL text and the copy label are only updated after encoding succeeds. On
                // WriterException the earlier image and text stay, and only the stack trace is
                // printed.
                tvUrl.text = data.data.share_link
                tvCopied.visibility = View.GONE
                tvCopy.visibility = View.VISIBLE
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
    }
}
