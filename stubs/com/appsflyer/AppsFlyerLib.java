// Stand-in for the AppsFlyer tracking SDK: init/start only note the key; logEvent sends nothing,
// it only keeps "eventName {params}" in the in-memory list events (for tests).
package com.appsflyer;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public String devKey;

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    public AppsFlyerLib init(String key, Object conversionListener, Context context) { devKey = key; return this; }

    /**
     * Empty here, while the AppsFlyer SDK begins its tracking session on start.
     */
    public void start(Context context) { }

    public void logEvent(Context context, String eventName, Map<String, Object> values) { events.add(eventName + " " + values); }
}
