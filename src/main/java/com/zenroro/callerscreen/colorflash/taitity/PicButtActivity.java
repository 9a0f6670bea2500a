/*
 * Previews the stored call buttons. It reads the drawable ids saved under lovebutton_accept and
 * lovebutton_decline, falling back to the default accept and decline drawables, and loads each
 * into its image view with Glide, showing the default as a placeholder while it loads. Tapping the
 * back image closes the screen.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenroro.callerscreen.colorflash.R;

import java.util.HashMap;

import app.device.DeviceInfo;
import app.device.SpUtils;

/**
 * Shows the currently chosen accept and decline button images.
 */
public final class PicButtActivity extends FragmentActivity {

    /**
     * Views by id, used by findCachedView and created on its first lookup.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pic_butt);
        String key = "lovebutton_accept";
        SpUtils.SpAccessor spUtils = SpUtils.companion;
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        int lovebuttonAcceptId = spUtils.getInt(this, key, R.drawable.button_accept);
        key = "lovebutton_decline";
        spUtils = SpUtils.companion;
        deviceInfo = DeviceInfo.INSTANCE;
        int lovebuttonDeclineId = spUtils.getInt(this, key, R.drawable.button_decline);
        // Boxing the id as an Integer makes Glide treat it as a drawable resource id.
        Integer acceptImgModel = lovebuttonAcceptId;
        RequestBuilder<Drawable> acceptImgBuilder = Glide.with(this)
            .load(acceptImgModel)
            .placeholder(R.drawable.button_accept);
        ImageView acceptImgView = (ImageView) this.findCachedView(R.id.buttonpic_accept);
        acceptImgBuilder.into(acceptImgView);
        Integer declineImgModel = lovebuttonDeclineId;
        RequestBuilder<Drawable> declineImgBuilder = Glide.with(this)
            .load(declineImgModel)
            .placeholder(R.drawable.button_decline);
        ImageView declineImgView = (ImageView) this.findCachedView(R.id.buttonpic_decline);
        declineImgBuilder.into(declineImgView);
        ((ImageView) this.findCachedView(R.id.buttonpic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PicButtActivity.this.finish();
            }
        });
    }

    /**
     * Returns the cached view for id, looking it up only once; a missing view is cached as null
     * and looked up again on each later call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
