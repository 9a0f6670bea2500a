/*
 * Shows the stickers of one PageDongTuData page in a RecyclerView, with one item_gif cell for each
 * entry of dataList. Each cell's image is loaded by Glide from a content URI built from the page
 * identifier and the sticker's fileName, and is cached on disk. A GifItemClickListener that
 * carries the adapter and the bound position is then set on the cell.
 */
package com.zenroro.callerscreen.colorflash.rosebrith

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.rallevik.GifItemClickListener

import com.zenroro.callerscreen.colorflash.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class DongTuPageAdapter(
    val context: Context,
    val pageData: PageDongTuData,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var listener: OnItemClickListener? = null
    var dataList: List<DongTuData?>? = pageData.stickers

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = holder as MyViewHolder
        Glide.with(context)
            .load(
                Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider")
                    .appendPath("stickers_asset").appendPath(pageData.identifier).appendPath(dataList!![position]!!.fileName)
                    .build()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(v.imageView)
        v.itemView.setOnClickListener(GifItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_gif, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The !! makes a null dataList throw here instead of reporting zero items.
        return dataList?.size!!
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.love_logo)

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
