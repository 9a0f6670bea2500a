/*
 * Backs a list or grid of video entries: each row shows the entry's image as a rounded cover, plus
 * two button images whose drawable ids come from stored preferences. getView recycles rows through
 * a ViewHolder kept in the row's tag, reloads all three images with Glide on every bind, and
 * passes row clicks to onItemListener with the row position. onItemListener must be assigned
 * before the first getView call.
 */
package app.dongtai.call

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.device.SpUtils.companion as SpUtils
import app.dongtai.model.VideoInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenroro.callerscreen.colorflash.R

class FlashGroupAdapter(val mContext: Context, var data: List<VideoInfo>) : BaseAdapter() {

    lateinit var onItemListener: OnItemListener

    inner class ViewHolder {
        var cover: ImageView? = null
        var acceptButton: ImageView? = null
        var declineButton: ImageView? = null
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any? {
        // An empty list yields null; otherwise an out-of-range position throws, as list indexing
        // does.
        return if (data.isEmpty()) null else data[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so they shift whenever data is replaced or reordered.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row: View
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            row = LayoutInflater.from(mContext).inflate(R.layout.activity_video_item, parent, false)!!
            holder.cover = row.findViewById<View>(R.id.ivCover) as ImageView
            holder.acceptButton = row.findViewById<View>(R.id.lovebutton_accept) as ImageView
            holder.declineButton = row.findViewById<View>(R.id.lovebutton_decline) as ImageView
            row.tag = holder
        } else {
            // A recycled row is expected to carry the ViewHolder stored in its tag when it was
            // inflated above.
            holder = convertView.tag as ViewHolder
            row = convertView
        }
        if (mContext != null) {
            // When nothing is stored under these keys, the bundled drawables are used; a stored
            // value is loaded directly as a resource id.
            var acceptImageId = SpUtils.getInt(mContext,"lovebutton_accept",R.drawable.love_accept)
            var declineImageId = SpUtils.getInt(mContext,"lovebutton_decline",R.drawable.love_decline)
            Glide.with(mContext).load(acceptImageId).placeholder(R.drawable.love_accept).into(holder.acceptButton!!)
            Glide.with(mContext).load(declineImageId).placeholder(R.drawable.love_decline).into(holder.declineButton!!)

        }

        // RoundedCorners(10) rounds the cover by 10 pixels, and the placeholder shows until the
        // image arrives.
        Glide.with(mContext).load(data[position].image)
                .placeholder(R.drawable.filterdefault)
                .apply(RequestOptions().transform(RoundedCorners(10)))
                .into(holder.cover!!)
        // Reading the listener fails early when it was never set
        if (onItemListener != null) {
            // A new listener is set on each bind, so a recycled row reports its current position
            // rather than the one it was created for.
            row.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onItemListener.onItemClick(position)
                }})
        }
        return row
    }

    interface OnItemListener {
        fun onItemClick(position: Int)
    }

}
