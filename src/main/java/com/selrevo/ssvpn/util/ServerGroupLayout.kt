/*
 * Shows one server group as a titled block whose title and enabled state come from the first
 * server in the list, while a vertical RecyclerView lists every server through ServerListAdapter.
 * The user's level sets the title color and whether the adapter's rows are clickable.
 */
package com.selrevo.ssvpn.util

import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.adapter.ServerListAdapter
import com.selrevo.ssvpn.databinding.ServerGroupLayoutBinding
import com.selrevo.ssvpn.model.response.ServerList
import com.selrevo.ssvpn.ui.ServerListActivity

class ServerGroupLayout(
    context: ServerListActivity,
    private val serverList: ArrayList<ServerList>,
    private val userLevel: Int
) : LinearLayout(context) {

    private var _binding: ServerGroupLayoutBinding? = null
    var serverListAdapter: ServerListAdapter? = null
    private var cntxt = context
    private val binding get() = _binding!!

    init {
        initView()
    }

    private fun initView() {
        _binding = ServerGroupLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setUpRecyclerView()
    }

    /**
     * Finds the first server with this name and asks the adapter to rebind that row; an unknown
     * name changes nothing.
     */
    fun updateServerPing(serverName: String, pingValue: Int) {
        val updatedIndex = serverList.indexOfFirst { it.name == serverName }
        if (updatedIndex != -1) {
            serverListAdapter?.notifyItemChanged(updatedIndex)
        }
    }

    private fun setUpRecyclerView() {
        // The list must not be empty, or this index throws.
        val firstServer = serverList[0]

        binding.tvServerGroupTitle.text = firstServer.group_name

        // The group is usable only when the user's level reaches the group's level
        val isServerEnabled = userLevel >= firstServer.level
        binding.tvServerGroupTitle.setBackgroundColor(
            ContextCompat.getColor(
                cntxt,
                if (isServerEnabled) R.color.yellow else R.color.disabled_server_lay
            )
        )
        binding.rvServerList.apply {
            layoutManager =
                LinearLayoutManager(
                    cntxt,
                    LinearLayoutManager.VERTICAL, false
                )
            serverListAdapter = ServerListAdapter(cntxt, serverList, isClickable = isServerEnabled)
            adapter = serverListAdapter
        }
    }

    /**
     * Afterwards the binding getter throws, so call this only once the view is no longer used.
     */
    fun cleanup() {
        _binding = null
    }

}
