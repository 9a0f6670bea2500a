/*
 * Shows one sticker pack's GIFs in a three-column grid. The pack is unparcelled from the launching
 * intent and given to DongTuPageAdapter, whose taps go to GifItemOpener, and the back button
 * closes the page through PageCloseListener.
 */
package com.zenroro.callerscreen.colorflash.rosebrith

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rallevik.GifItemOpener
import app.rallevik.PageCloseListener

import com.zenroro.callerscreen.colorflash.R

/**
 * One pack's GIFs in a grid; the pack comes in the "lovedata_file" extra.
 */
class DongTuPageActivity : AppCompatActivity() {
    @JvmField var pageData: PageDongTuData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gif_page)
        pageData = intent.getParcelableExtra("lovedata_file")
        // The !! makes a launch without the extra throw here, before any view is bound.
        val adapter = DongTuPageAdapter(this, pageData!!)
        adapter.listener = GifItemOpener(this)
        val recycler = findViewById<RecyclerView>(R.id.gif_page_recycler)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = adapter
        findViewById<ImageView>(R.id.back).setOnClickListener(PageCloseListener(this))
    }
}
