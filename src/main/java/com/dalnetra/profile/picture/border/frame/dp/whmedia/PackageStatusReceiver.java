/*
 * Handles the Play Store install-referrer broadcast. After checking the action and extras, it
 * records in the default SharedPreferences the first time a referrer arrived and the first
 * referrer string. It then tells in-process listeners by queuing an ACTION_UPDATE_DATA broadcast.
 * The queuing works directly on LocalBroadcastManager's receivers, actions, pendingBroadcasts and
 * handler, under the same lock on receivers that SPlashViews takes when it registers and
 * unregisters. Because of that shared lock, matching and registration do not interleave.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import broadcast.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class PackageStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each rejected broadcast is logged and dropped with nothing written to preferences.
        if (intent == null) {
            Log.e("ReferrerReceiver", "Intent is null");
            return;
        }
        final String intentAction = intent.getAction();

        if (!"com.android.vending.INSTALL_REFERRER".equals(intentAction)) {
            Log.e("ReferrerReceiver", "Wrong action! Expected: "
                    + "com.android.vending.INSTALL_REFERRER"
                    + " but was: " + intent.getAction());
            return;
        }
        // Return if no extras
        final Bundle extras = intent.getExtras();
        if (intent.getExtras() == null) {
            Log.e("ReferrerReceiver", "No data in intent");
            return;
        }
        Context applicationContext = context.getApplicationContext();
        long currentDate = new Date().getTime();
        SharedPreferences datePrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
        // Written only when the key is absent, so later broadcasts do not move the first recorded
        // time.
        if (!datePrefs.contains("REFERRER_DATE")) {
            datePrefs.edit().putLong("REFERRER_DATE", currentDate).apply();
        }
        Context referrerContext = context.getApplicationContext();
        // The cast expects a String extra; a missing key yields null.
        String referrer = (String) extras.get("referrer");
        // Both preference handles come from the application context, so they read and write the
        // same default file.
        SharedPreferences referrerPrefs = PreferenceManager.getDefaultSharedPreferences(referrerContext.getApplicationContext());
        // Same first-write-wins rule as the date: a later referrer does not replace the stored
        // one.
        if (!referrerPrefs.contains("REFERRER_DATA")) {
            referrerPrefs.edit().putString("REFERRER_DATA", referrer).apply();
        }

        // Notify local receivers that the referrer data was updated
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
        // The steps below match the intent against registered filters and queue it; delivery
        // happens later through manager.handler.
        synchronized (manager.receivers) {
            String action = updateIntent.getAction();
            String type = updateIntent.resolveTypeIfNeeded(manager.appContext.getContentResolver());
            Uri data = updateIntent.getData();
            String scheme = updateIntent.getScheme();
            Set<String> categories = updateIntent.getCategories();
            boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
            }
            // Only records registered under this exact action string are candidates; with none
            // registered, nothing is queued and the method returns.
            ArrayList<LocalBroadcastManager.ReceiverRecord> entries = manager.actions.get(updateIntent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList<LocalBroadcastManager.ReceiverRecord> matched = null;
                for (int i = 0; i < entries.size(); i++) {
                    LocalBroadcastManager.ReceiverRecord record = entries.get(i);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + record.filter);
                    }
                    // The broadcasting flag marks a record already picked for this intent, so a
                    // record listed twice under the action is queued once.
                    if (record.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        // IntentFilter.match returns a non-negative code on a match and one of the
                        // negative NO_MATCH constants otherwise; the debug branch below turns
                        // those constants into a reason.
                        int match = record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager",
                                        "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matched == null) {
                                matched = new ArrayList<>();
                            }
                            matched.add(record);
                            record.broadcasting = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                if (matched != null) {
                    for (int i = 0; i < matched.size(); i++) {
                        // Reset so the records can be picked again by the next broadcast; the flag
                        // only has to last through this matching pass.
                        matched.get(i).broadcasting = false;
                    }
                    // The intent is queued together with its matched records, so delivery uses
                    // this receiver set even if registrations change before the handler runs.
                    manager.pendingBroadcasts.add(new LocalBroadcastManager.BroadcastRecord(updateIntent, matched));
                    // Message 1 delivers the pending broadcasts
                    if (!manager.handler.hasMessages(1)) {
                        // Posting only when no message 1 is pending lets one handler pass drain
                        // several queued broadcasts.
                        manager.handler.sendEmptyMessage(1);
                    }
                }
            }
            return;
        }
    }

}
