/*
 * Keeps one process-wide instance built from the application context, plus a handler on the main
 * looper that drains the pending queue in batches. During a drain, each receiver that is not
 * marked dead has its onReceive called on the main thread. ReceiverRecord pairs a receiver with
 * its filter and two flags, and BroadcastRecord pairs an intent with the receivers matched for it.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside the process. Callers register in receivers / actions under the receivers lock
 * and queue matched broadcasts in pendingBroadcasts; message 1 on the main thread delivers them.
 */
public final class LocalBroadcastManager {
    /**
     * Guards the lazy creation of instance, so that concurrent first calls still build a single
     * manager.
     */
    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;

    public final Context appContext;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Holding the application context keeps the singleton from holding on to the
                // caller's activity.
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private LocalBroadcastManager(Context context) {
        appContext = context;
        // Binding to the main looper makes every delivery run on the main thread, whichever thread
        // queued the broadcast.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    executePendingBroadcasts();
                } else {
                    // Message codes other than 1 fall through to Handler's default handling.
                    super.handleMessage(msg);
                }
            }
        };
    }

    void executePendingBroadcasts() {
        // Repeats until the queue is empty, so broadcasts queued by a receiver during delivery are
        // sent in the same call.
        while (true) {
            BroadcastRecord[] records;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                // Copies and clears under the lock, then delivers outside it, so other threads are
                // not blocked while receivers run.
                records = pendingBroadcasts.toArray(new BroadcastRecord[0]);
                pendingBroadcasts.clear();
            }
            for (BroadcastRecord record : records) {
                for (ReceiverRecord receiver : record.receivers) {
                    // Skips receivers flagged dead after the broadcast was queued.
                    if (!receiver.dead) {
                        receiver.receiver.onReceive(appContext, record.intent);
                    }
                }
            }
        }
    }

    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean broadcasting;
        public boolean dead;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    public static final class BroadcastRecord {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receivers;

        public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }
}
