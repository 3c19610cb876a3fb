// Stand-in for libpd's PdUiDispatcher: delivers each float that the patch sends to the listeners
// of that symbol, on the main thread. A run or a test plays the patch by calling receiveFloat.
package org.puredata.android.utils;

import android.os.Handler;
import android.os.Looper;

import org.puredata.core.PdReceiver;
import org.puredata.core.utils.PdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdUiDispatcher implements PdReceiver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<PdListener>> listeners = new HashMap<>();

    public synchronized void addListener(String symbol, PdListener listener) {
        List<PdListener> list = listeners.get(symbol);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(symbol, list);
        }
        list.add(listener);
    }

    @Override
    public void receiveFloat(final String source, final float x) {
        final List<PdListener> targets;
        synchronized (this) {
            List<PdListener> list = listeners.get(source);
            targets = list == null ? new ArrayList<PdListener>() : new ArrayList<>(list);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PdListener listener : targets) {
                    listener.receiveFloat(source, x);
                }
            }
        });
    }

    public synchronized void release() {
        listeners.clear();
    }
}
