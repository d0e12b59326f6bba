/*
 * Shows a row of tag images for one server, one image per string in tagLists. Each string is
 * appended to baseURL, which is the domain saved through SPHelper unless another is passed in. The
 * resulting address is loaded into the row's image through Common.loadImageUsingGlide.
 */
package com.selrevo.ssvpn.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selrevo.ssvpn.R
import com.selrevo.ssvpn.util.Common
import com.selrevo.ssvpn.util.SPHelper

class TagAdapter constructor(
    val context: Activity,
    private val tagLists: ArrayList<String>,
    private val baseURL: String = SPHelper(context).getDomainName()
) :
    RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivTag: ImageView = itemView.findViewById(R.id.ivTag)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_taglist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = tagLists[position]
        // No separator is added here, so each tag must be a path that fits directly after baseURL.
        Common.loadImageUsingGlide(context, holder.ivTag, baseURL + currentItem,true)
    }

    override fun getItemCount(): Int {
        return tagLists.size
    }

}
