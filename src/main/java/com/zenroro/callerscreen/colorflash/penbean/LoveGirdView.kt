/*
 * Gives a GridView ListView-style headers by wrapping the adapter it is given. The first
 * headers.size × columns positions belong to headers: column 0 of each of those rows shows the
 * header's full-width frame, and the other columns show fillers. The adapter's items are shifted
 * past them. The wrapper reads headers and columns live on every call, so adding a header or a
 * change in column count only has to notify observers.
 */
package com.zenroro.callerscreen.colorflash.penbean

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ListAdapter

/**
 * A GridView with header rows: each header takes a whole row (its first cell, drawn across the
 * grid, and empty cells after it), and the adapter's items follow. The adapter sees its own
 * positions.
 */
class LoveGirdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {
    private class Header(val row: View, val data: Any?, val isSelectable: Boolean)

    private val headers = ArrayList<Header>()
    /**
     * Starts at 1, so the division and modulo in HeaderAdapter are valid before the first measure.
     */
    private var columns = 1

    @JvmOverloads
    fun addHeaderView(view: View, data: Any? = null, isSelectable: Boolean = true) {
        // The row is measured across the grid's full inner width instead of one column.
        val row = object : FrameLayout(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // Width is the grid's measured width less its horizontal padding, for example 1080
                // − 16 − 16 = 1048, and the parent's measure mode is kept.
                val width = this@LoveGirdView.measuredWidth - this@LoveGirdView.paddingLeft - this@LoveGirdView.paddingRight
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec)
            }
        }
        row.addView(view)
        // Headers added before setAdapter are counted as soon as the wrapper exists. After that,
        // the notify below re-lays the grid.
        headers.add(Header(row, data, isSelectable))
        (adapter as? HeaderAdapter)?.notifyDataSetChanged()
    }

    override fun setAdapter(adapter: ListAdapter?) {
        // The grid only ever holds the wrapper, so getAdapter returns HeaderAdapter and not the
        // adapter passed in. A null adapter stays null.
        super.setAdapter(adapter?.let { HeaderAdapter(it) })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // numColumns can be below 1, for example AUTO_FIT before layout. Clamping to 1 keeps the
        // position arithmetic valid.
        val n = maxOf(numColumns, 1)
        if (n != columns) {
            columns = n
            (adapter as? HeaderAdapter)?.notifyDataSetChanged()
        }
    }

    /** An empty cell after a header, as tall as that header (a grid row is as tall as its last cell). */
    private class Filler(context: Context, val row: View) : View(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.measuredHeight)
    }

    private inner class HeaderAdapter(val items: ListAdapter) : BaseAdapter() {
        /**
         * With 2 headers in a 3-column grid, positions 0–5 are header cells and item 0 sits at
         * position 6.
         */
        private val cells get() = headers.size * columns

        override fun registerDataSetObserver(observer: DataSetObserver) {
            super.registerDataSetObserver(observer)
            // Registering on the wrapped adapter as well means its own notifyDataSetChanged
            // reaches the grid directly.
            items.registerDataSetObserver(observer)
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            super.unregisterDataSetObserver(observer)
            items.unregisterDataSetObserver(observer)
        }

        override fun getCount() = cells + items.count
        override fun getItem(position: Int): Any? =
            if (position < cells) headers[position / columns].data else items.getItem(position - cells)
        override fun getItemId(position: Int) = if (position < cells) -1L else items.getItemId(position - cells)
        override fun hasStableIds() = items.hasStableIds()
        override fun areAllItemsEnabled() = false
        override fun isEnabled(position: Int) = if (position < cells)
            /**
             * Only a header's first cell can be clicked, and only if it is selectable. Fillers are
             * never enabled.
             */
            position % columns == 0 && headers[position / columns].isSelectable else items.isEnabled(position - cells)
        override fun getViewTypeCount() = items.viewTypeCount
        override fun getItemViewType(position: Int) = when {
            position >= cells -> items.getItemViewType(position - cells)
            // Both of these types are negative, so AbsListView never recycles header rows or
            // fillers and never passes them as convertView for an item.
            position % columns == 0 -> AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
            else -> AdapterView.ITEM_VIEW_TYPE_IGNORE
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            if (position >= cells) return items.getView(position - cells, convertView, parent)
            val row = headers[position / columns].row
            // The filler copies the row's measured height. The row sits in an earlier column of
            // the same grid row, so it has been measured first. The row view itself is returned
            // every time.
            return if (position % columns == 0) row else Filler(parent.context, row)
        }
    }
}
