/*
 * Shows each server of a list as a row with its name, ping, country flag, tag icons, signal bars
 * and a load ring, and handles a tap on that row. Binding reads ping results from
 * MainActivity.serverPingData when a row is bound, so updatePingForServer only has to find the row
 * by name and ask RecyclerView to bind it again. A tap does one of two things. It either saves the
 * chosen server id to the shared "MAIN" MMKV store and closes the activity, or, when isClickable
 * is false, opens a dialog that leads to PackagesActivity. Each row nests a TagAdapter for its
 * labels.
 */
package com.selrevo.ssvpn.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.ui.MainActivity
import com.selrevo.ssvpn.ui.PackagesActivity
import com.selrevo.ssvpn.ui.ServerListActivity
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.SPHelper
import com.selrevo.ssvpn.util.Utils
import com.tencent.mmkv.MMKV
import com.timqi.sectorprogressview.ColorfulRingProgressView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * context is typed as ServerListActivity because a tap calls its onBackPressed. isClickable
 * applies to every row alike and decides which of the two tap actions runs.
 */
class ServerListAdapter constructor(
    val context: ServerListActivity, private val serverList: ArrayList<ServerList>,
    private val baseURL: String = SPHelper(context).getDomainName(), val isClickable: Boolean
) :
    RecyclerView.Adapter<ServerListAdapter.ViewHolder>() {

    /**
     * Looks up all child views once per inflated row, so binding does no view searches. The four
     * rings share one spot, and only one of them is shown at a time.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvServerName: TextView = itemView.findViewById(R.id.tv_name)
        val tvPingMs: TextView = itemView.findViewById(R.id.tvPingMs)
        val imgNetwork: ImageView = itemView.findViewById(R.id.imgNetwork)
        val layServer: LinearLayout = itemView.findViewById(R.id.layServer)
        val pbLoadGray: ColorfulRingProgressView = itemView.findViewById(R.id.pbLoadGray)
        val pbLoadGreen: ColorfulRingProgressView = itemView.findViewById(R.id.pbLoadGreen)
        val pbLoadRed: ColorfulRingProgressView = itemView.findViewById(R.id.pbLoadRed)
        val pbLoadYellow: ColorfulRingProgressView = itemView.findViewById(R.id.pbLoadYellow)
        val tvLoadCount: TextView = itemView.findViewById(R.id.tvLoadCount)
        val imgServerFlag: CircleImageView = itemView.findViewById(R.id.imgServerFlag)
        val rvTagList: RecyclerView = itemView.findViewById(R.id.rvTagList)
    }

    /**
     * Created on the first tap and opened in multi-process mode, so the selection it writes can be
     * read by other processes of the app that open the same "MAIN" id.
     */
    private val mainStorage by lazy {
        MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * Matches by name with a linear scan. If several servers share a name, the result is true as
     * long as any one matches.
     */
    fun containsServer(serverName: String): Boolean {
        return serverList.any { it.name == serverName }
    }

    /**
     * pingValue is not stored here. The redrawn row takes its text from
     * MainActivity.serverPingData, so that map must already hold the new value. Only the first row
     * with that name is redrawn, and an unknown name does nothing.
     */
    fun updatePingForServer(serverName: String, pingValue: Int) {
        val index = serverList.indexOfFirst { it.name == serverName }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_server_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = serverList[position]
        holder.tvServerName.text = currentItem.name
        getFormattedPingText(currentItem.name, holder.tvPingMs)
        // The flag is looked up by resource name, so a country_code such as "us" needs a drawable
        // with exactly that name. When there is none, getIdentifier returns 0.
        val id = context.resources.getIdentifier(
            currentItem.country_code, "drawable",
            context.packageName
        )
        if (id != 0) {
            holder.imgServerFlag.setImageResource(id) // 0 will be bad resource ID.
        } else {
            Log.e("FlagDebug", "Flag not found: ${currentItem.country_code}")
            // Clearing the image keeps a reused holder from showing the previous row's flag.
            holder.imgServerFlag.setImageDrawable(null)
        }

        // Set tag list
        if (currentItem.lable_list.isNotEmpty()) {
            // A fresh TagAdapter is attached on every bind, so a recycled row never keeps the last
            // row's tags. Both branches set visibility for the same reason.
            Common.setRecyclerViewLayoutManager(context, holder.rvTagList, LinearLayoutManager.HORIZONTAL)
            holder.rvTagList.adapter = TagAdapter(context, currentItem.lable_list)
            holder.rvTagList.visibility = View.VISIBLE
        } else {
            holder.rvTagList.visibility = View.GONE
        }

        // Set network
        val network = getNetworkDrawable(currentItem.network)
        holder.imgNetwork.setImageDrawable(network)

        // Load
        updateLoadProgressBar(currentItem.load, holder)

        // The listener captures currentItem, so it is set again on each bind to point at the
        // server now shown in this row.
        holder.layServer.setOnClickListener {
            if (isClickable) {
                // The running service is stopped before the new server id is saved. AUTO_SERVER is
                // written as false in the same step.
                Utils.stopVService(context)
                mainStorage?.apply {
                    encode("SELECTED_SERVER", currentItem.id.toString())
                    encode("AUTO_SERVER", false)
                }

                // Closes the list screen once the choice is saved.
                context.onBackPressed()

            } else {
                val intent = Intent(context, PackagesActivity::class.java)
                Common.showWithoutTitleDialog(
                    context,
                    context.getString(R.string.this_node_cannot_used_at_your_account_level),
                    context.getString(R.string.goto_purchase), intent
                )
            }

        }


    }

    /**
     * Shows the stored ping in ms and colours it by range. For example, 150 gives "150ms" in blue.
     * A server with no entry in the map yet shows "Testing" in blue.
     */
    private fun getFormattedPingText(serverDataName: String, tvPingMs: TextView) {
        if (MainActivity.serverPingData.containsKey(serverDataName)) {
            val ping = MainActivity.serverPingData[serverDataName]
            tvPingMs.text = "${ping}ms"
            Log.d("PingResults", ping.toString())
            when (ping) {
                in 1..99 -> {
                    tvPingMs.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.server_status_green,
                            context.theme
                        )
                    )
                }

                in 100..200 -> {
                    tvPingMs.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.server_status_blue,
                            context.theme
                        )
                    )
                }

                in 201..Int.MAX_VALUE -> {
                    tvPingMs.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.yellow,
                            context.theme
                        )
                    )
                }

                in Int.MIN_VALUE..0 -> {
                    // A ping of 0 or below counts as a failed test, so the "ms" text set above is
                    // replaced by the failure string in red.
                    tvPingMs.text = context.getString(R.string.server_failed)
                    tvPingMs.setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.server_status_red,
                            context.theme
                        )
                    )
                }
            }

        } else {
            tvPingMs.text = "Testing"
            tvPingMs.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.server_status_blue,
                    context.theme
                )
            )
        }
    }

    @Suppress("UseCompatLoadingForDrawables")
    private fun getNetworkDrawable(network: Double): Drawable? {
        // The fraction is scaled to a whole percent and truncated. So 0.249 gives 24 and one bar,
        // and 0.75 gives 75 and four bars. Anything below 0 or above 1.0 falls to else and also
        // shows one bar.
        return when ((network * 100).toInt()) {
            in 0..24 -> ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_1_signal, context.theme
            )

            in 25..49 -> ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_2_signal, context.theme
            )

            in 50..74 -> ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_3_signal, context.theme
            )

            in 75..100 -> ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_4_signal, context.theme
            )

            else -> ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ic_1_signal, context.theme
            )
        }
    }

    /**
     * load is a fraction, and scaling truncates it. For example, 0.456 becomes 45, which shows
     * "Load\n45%" and the yellow ring filled to 45.
     */
    private fun updateLoadProgressBar(load: Double, viewHolder: ViewHolder) {
        val loadValue = (load * 100).toInt()

        // A load of zero or below shows only the plain label, with no percentage.
        if (loadValue > 0) {
            viewHolder.tvLoadCount.text = "Load\n" + "$loadValue%"
        } else {
            viewHolder.tvLoadCount.text = context.getString(R.string.load)
        }
        // Exactly one ring stays visible and the others are hidden, because holders are reused
        // across rows. For 0 or below it is the gray one.
        when (loadValue) {

            in 1..29 -> {
                viewHolder.pbLoadGreen.percent = loadValue.toFloat()
                viewHolder.pbLoadGreen.visibility = View.VISIBLE
                viewHolder.pbLoadYellow.visibility = View.GONE
                viewHolder.pbLoadGray.visibility = View.GONE
                viewHolder.pbLoadRed.visibility = View.GONE
            }

            in 30..60 -> {
                viewHolder.pbLoadYellow.percent = loadValue.toFloat()
                viewHolder.pbLoadYellow.visibility = View.VISIBLE
                viewHolder.pbLoadGreen.visibility = View.GONE
                viewHolder.pbLoadGray.visibility = View.GONE
                viewHolder.pbLoadRed.visibility = View.GONE
            }

            in 61..Int.MAX_VALUE -> {
                viewHolder.pbLoadRed.percent = loadValue.toFloat()
                viewHolder.pbLoadRed.visibility = View.VISIBLE
                viewHolder.pbLoadGreen.visibility = View.GONE
                viewHolder.pbLoadGray.visibility = View.GONE
                viewHolder.pbLoadYellow.visibility = View.GONE
            }

            else -> {
                viewHolder.pbLoadGray.visibility = View.VISIBLE
                viewHolder.pbLoadGreen.visibility = View.GONE
                viewHolder.pbLoadYellow.visibility = View.GONE
                viewHolder.pbLoadRed.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return serverList.size
    }

}
