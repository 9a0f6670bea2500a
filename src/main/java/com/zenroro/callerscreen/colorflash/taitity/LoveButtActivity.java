/*
 * Shows eight identical entries in a two-column grid through DongTuThemeAdapter, each an IntHolder
 * built from R.raw.rose2 and R.drawable.button_decline. onCreate fills mBeanList and sets the
 * title to Answer button. It then fetches the RecyclerView through the lazy delegate, whose first
 * evaluation must come after setContentView. The adapter shares mBeanList, so later changes to the
 * list change what it shows.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zenroro.callerscreen.colorflash.R;

import java.util.ArrayList;

import kotlin.LazyKt;

import app.dongtai.call.ButtCloseListener;
import app.dongtai.call.EmptyThemeSelectListener;
import app.dongtai.model.IntHolder;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class LoveButtActivity extends AppCompatActivity {
    /**
     * Holds the property metadata for the lazily found RecyclerView and is filled once by the
     * static block below.
     */
    public static final KProperty[] $$delegatedProperties;

    public RelativeLayout contentLayout;

    /**
     * Looks up butt_recycler on the first getValue and returns that same view on every later call.
     */
    public final Lazy mRecyclerView$delegate = LazyKt.lazy(new RecyclerViewFinder());

    public final ArrayList<IntHolder> mBeanList = new ArrayList();

    public final int spanCount = 4;

    final class RecyclerViewFinder extends Lambda<RecyclerView> implements Function0<RecyclerView> {

        @Override
        public final RecyclerView invoke() {
            // If the layout is not set yet this returns null, and the lazy delegate would keep
            // that null for all later calls.
            return (RecyclerView) LoveButtActivity.this.findViewById(R.id.butt_recycler);
        }

        RecyclerViewFinder() {
            super(0);
        }
    }

    static {

        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoveButtActivity.class), "mRecyclerView", "getMRecyclerView()Landroidx/recyclerview/widget/RecyclerView;");
        Reflection.property1(propertyReference1Impl);
        $$delegatedProperties = new KProperty[]{propertyReference1Impl};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_butt);
        contentLayout = findViewById(R.id.butt_layout);
        // Eight equal entries are added, and this count is what the adapter's getItemCount
        // returns.
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));
        mBeanList.add(new IntHolder(R.raw.rose2, R.drawable.button_decline));

        findViewById(R.id.back).setOnClickListener(new ButtCloseListener(this));

        View titleView = findViewById(R.id.name);// set title
        Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById<TextView>(R.id.name)");
        ((TextView) titleView).setText("Answer button");

        ((RecyclerView) mRecyclerView$delegate.getValue()).setLayoutManager(new GridLayoutManager(this, 2));
        DongTuThemeAdapter adapter = new DongTuThemeAdapter(this, mBeanList);

        ((RecyclerView) mRecyclerView$delegate.getValue()).setAdapter(adapter);
        // This is set after setAdapter; the adapter keeps whatever listener is in this field.
        adapter.itemClickListener = new EmptyThemeSelectListener();
    }

}
