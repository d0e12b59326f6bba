/*
 * Lists the package names the API allows and lets the user check which ones per-app proxy applies
 * to, filtered by a search box. The selected set is loaded from the SETTING store first, so rows
 * show stored choices even before the list arrives. Every checkbox change rewrites the whole set
 * under pref_per_app_proxy_set, and the two switches write their flags directly. The VPN service
 * reads all three only when it builds the tunnel, so changes apply from the next start.
 */
package com.selrevo.ssvpn.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.databinding.ActivityBypassListBinding
import com.selrevo.ssvpn.util.Common

/**
 * The allow list: the apps the API allows, of which the chosen ones go through the VPN (or bypass
 * it), kept in the SETTING store for the VPN service.
 */
class PerAppProxyActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener or adapter can use it.
     */
    private lateinit var binding: ActivityBypassListBinding
    /**
     * Empty until the API answers, so a search typed earlier shows no rows.
     */
    private var apps: List<String> = listOf()
    /**
     * May keep packages that are no longer in the allow list, since only unchecking a visible row
     * removes one.
     */
    private val selected: MutableSet<String> = mutableSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBypassListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionBarProxy.tvTitle.text = getString(R.string.allow_list)
        binding.actionBarProxy.imgBack.setOnClickListener { finish() }

        val settingsStorage = mainViewModel.settingsStorage
        // Loaded before any adapter exists, so the first bind already shows stored checks.
        selected.addAll(settingsStorage.decodeStringSet("pref_per_app_proxy_set").orEmpty())
        binding.switchPerAppProxy.isChecked = settingsStorage.getBoolean("pref_per_app_proxy", false)
        binding.switchBypassApps.isChecked = settingsStorage.getBoolean("pref_bypass_apps", false)
        // Written on each toggle; nothing is saved on exit.
        binding.switchPerAppProxy.setOnCheckedChangeListener { _, isChecked ->
            settingsStorage.encode("pref_per_app_proxy", isChecked)
        }
        binding.switchBypassApps.setOnCheckedChangeListener { _, isChecked ->
            settingsStorage.encode("pref_bypass_apps", isChecked)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Each text change rebuilds the adapter from the full list.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showApps(s.toString())
            }
        })

        binding.pbWaiting.visibility = View.VISIBLE
        // A null LiveData attaches no observer, so nothing here hides the spinner.
        mainViewModel.proxyAppList(this)?.observe(this) {
            binding.pbWaiting.visibility = View.GONE
            // A null answer only hides the spinner and leaves the current list as it is.
            if (it == null) return@observe
            if (it.error_code == 0) {
                apps = it.allow_list
                // Uses the text typed while loading, so an early query still applies.
                showApps(binding.etSearch.text.toString())
            } else {
                Common.manageErrorMessageAndType(this, it, "知道了")
            }
        }
    }

    private fun showApps(query: String) {
        // Case-insensitive substring match on the trimmed query; for example, " COM.A" matches
        // "com.app", and an empty query keeps every app.
        binding.recyclerView.adapter = AppAdapter(apps.filter { it.contains(query.trim(), ignoreCase = true) })
    }

    private fun onAppChecked(packageName: String, isChecked: Boolean) {
        if (isChecked) selected.add(packageName) else selected.remove(packageName)
        // Stores a copy, so the saved set is a snapshot of the selection at this toggle.
        mainViewModel.settingsStorage.encode("pref_per_app_proxy_set", HashSet(selected))
    }

    /**
     * Inner, so it can read selected and call onAppChecked.
     */
    private inner class AppAdapter(private val list: List<String>) : RecyclerView.Adapter<AppAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvAppName: TextView = itemView.findViewById(R.id.tvAppName)
            val cbAppSelected: CheckBox = itemView.findViewById(R.id.cbAppSelected)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_proxy_app, parent, false))

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val packageName = list[position]
            holder.tvAppName.text = packageName
            // A recycled holder still carries the previous row's listener; clearing it first stops
            // the isChecked change below from writing the old package's state.
            holder.cbAppSelected.setOnCheckedChangeListener(null)
            holder.cbAppSelected.isChecked = selected.contains(packageName)
            // The new listener captures this row's package.
            holder.cbAppSelected.setOnCheckedChangeListener { _, isChecked -> onAppChecked(packageName, isChecked) }
        }
    }
}
