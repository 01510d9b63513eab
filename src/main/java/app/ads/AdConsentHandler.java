/*
 * Reacts to a map of settings by taking out the gad_idless value and, when runtime flags allow,
 * storing it and possibly deleting the offline upload database. It then forwards all remaining
 * entries as a Bundle under the name setConsent. The settings store is fetched once, in the
 * constructor, while each call reads the flags afresh.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdConsentHandler implements SettingsListener {
    public final zzg settingsStore;
    public final Context context;

    public AdConsentHandler(Context context) {
        settingsStore = zzt.zzo().c();
        this.context = context;
    }

    @Override
    public final void onSettingsChanged(Map settings) {
        if (settings.isEmpty()) {
            return;
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" gives true
        // while "1" or "yes" give false.
        String gadIdless = (String) settings.get("gad_idless");
        if (gadIdless != null) {
            boolean idless = Boolean.parseBoolean(gadIdless);
            // The key is removed whatever the flag says, so it never reaches the consent bundle,
            // and the caller's map must therefore allow removal.
            settings.remove("gad_idless");
            Flag idlessFlag = Flags.gadIdlessEnabled;
            if (((Boolean) zzay.zzc().a(idlessFlag)).booleanValue()) {
                settingsStore.zzH(idless);
                Flag deleteDbFlag = Flags.deleteOfflineDbEnabled;
                if (((Boolean) zzay.zzc().a(deleteDbFlag)).booleanValue() && idless) {
                    context.deleteDatabase("OfflineUpload.db");
                }
            }
        }
        Bundle consentBundle = new Bundle();
        Set entries = settings.entrySet();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys and values are cast to String, so any non-string entry fails here with
            // ClassCastException.
            consentBundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        Flag consentFlag = Flags.setConsentEnabled;
        if (((Boolean) zzay.zzc().a(consentFlag)).booleanValue()) {
            zzt.zzn().d("setConsent", new ConsentEvent(consentBundle));
        }
    }
}
