/*
 * Shows language labels in a RecyclerView, puts a check mark on the row that matches the language
 * LocaleHelper reports, and passes a tapped row's language code to a listener. The activity
 * registers that listener with setOnLanguageSelection. Each bind reads the current language again,
 * so rebinding the rows after a switch moves the check mark.
 */
package com.selrevo.ssvpn.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.util.LocaleHelper

/**
 * Lists language names by position: row 0 always stands for "en" and row 1 for "zh", whatever
 * label text is in languageList.
 */
class LanguageAdapter(
    val context: Activity,
    private val languageList: ArrayList<String>
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    /**
     * Stays null until setOnLanguageSelection is called; the click handler uses a safe call, so
     * taps before then do nothing.
     */
    private var onLanguageSelection: OnLanguageSelection? = null

    interface OnLanguageSelection {
        fun onLanguageSelect(languageCode: String)
    }

    fun setOnLanguageSelection(onLanguageSelection: OnLanguageSelection) {
        this.onLanguageSelection = onLanguageSelection
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = languageList[position]

        holder.tvLanguageName.text = model

        // Example: if the stored language is "zh", row 0 gets GONE and row 1 gets VISIBLE. Rows
        // beyond index 1 match no branch and are left as they are.
        when (position) {
            0 -> {
                holder.imgSelectedLanguage.visibility = if (LocaleHelper.getLanguage(context) == "en") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            1 -> {
                holder.imgSelectedLanguage.visibility = if (LocaleHelper.getLanguage(context) == "zh") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // Only the name text is clickable, not the check image or the rest of the row.
        holder.tvLanguageName.setOnClickListener {
            // The code comes from the row position, not the label, so reordering languageList
            // changes which code each label sends.
            val langCode = when (position) {
                0 -> {
                    "en"
                }

                1 -> {
                    "zh"
                }

                else -> {
                    ""
                }
            }

            // A row beyond index 1 sends an empty string as its code.
            onLanguageSelection?.onLanguageSelect(langCode)
        }
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    /**
     * Looks up the name and check-mark views once for each inflated item_language row, so binding
     * does not search the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLanguageName: TextView = itemView.findViewById(R.id.tv_name)
        val imgSelectedLanguage: ImageView = itemView.findViewById(R.id.imgSelectedLanguage)
    }
}
