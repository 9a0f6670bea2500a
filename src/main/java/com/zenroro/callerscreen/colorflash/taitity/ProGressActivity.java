/*
 * Downloads a video named by the intent and shows the progress. On create it clears the
 * love_isVideo flag, registers a DownloadProgressListener for this activity in a static holder,
 * and starts an OkGo GET of the videoUrl extra tagged with this activity, writing through
 * DownloadCallback to the defaultPath and videoFileName extras. The count text and progress bar
 * are found lazily on first use, and getDownloadNumber exposes the count view. onDestroy cancels
 * every OkGo request, and Back reports result code 1002 to the caller.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.zenroro.callerscreen.colorflash.R;

import app.device.DownloadCallback;
import app.device.DownloadListenerHolder;
import app.device.SpUtils;
import app.dongtai.call.DownloadProgressListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.ProGressClickListener;

/**
 * Downloads a video and shows the download progress.
 */
public final class ProGressActivity extends FragmentActivity {

    /**
     * Each delegate looks its view up on the first getValue, after setContentView has run.
     */
    public final Lazy<TextView> downloadNumber$delegate;
    public final Lazy<ProgressBar> downloadProgress$delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_progress);
        SpUtils.SpAccessor spUtils = SpUtils.companion;
        String key = "love_isVideo";
        spUtils.putBoolean(this, key, false);
        this.findViewById(R.id.down_close).setOnClickListener(new ProGressClickListener(0, this));
        this.findViewById(R.id.dowanload_bareal).setOnClickListener(new ProGressClickListener(1, this));
        DownloadProgressListener listener = new DownloadProgressListener(this);
        // Stored statically so the download code can reach this activity; each new
        // ProGressActivity replaces it.
        DownloadListenerHolder.listener = listener;
        String videoUrl = this.getIntent().getStringExtra("videoUrl");
        String defaultPath = this.getIntent().getStringExtra("defaultPath");
        String videoFileName = this.getIntent().getStringExtra("videoFileName");
        ((GetRequest) OkGo.get(videoUrl).tag(this))
                .execute(new DownloadCallback(defaultPath, videoFileName, defaultPath, videoFileName));
    }

    public static final TextView getDownloadNumber(ProGressActivity activity) {
        Lazy<TextView> lazy = activity.downloadNumber$delegate;
        TextView textView = (TextView) lazy.getValue();
        return textView;
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives code 1002 with an empty
        // Intent.
        this.setResult(1002, new Intent());
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelAll cancels every pending OkGo request, not only the one tagged with this
        // activity.
        OkGo.getInstance().cancelAll();
    }

    public ProGressActivity() {
        this.downloadNumber$delegate = LazyKt.lazy(new Function0<TextView>() {
            @Override
            public TextView invoke() {
                return (TextView) ProGressActivity.this.findViewById(R.id.download_number);
            }
        });
        this.downloadProgress$delegate = LazyKt.lazy(new Function0<ProgressBar>() {
            @Override
            public ProgressBar invoke() {
                return (ProgressBar) ProGressActivity.this.findViewById(R.id.download_progress);
            }
        });
    }
}
