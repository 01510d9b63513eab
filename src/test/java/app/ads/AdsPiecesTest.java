/*
 * Exercises three kinds of ads helper: splitting a string into a SplitIterable that can be walked
 * more than once, turning settings changes into a consent event through AdConsentHandler, and
 * building bundles from supplier lambdas through two factories. The consent test reads the names
 * and payloads lists reached through zzt.zzn(). It counts their entries before a call, so the
 * index sent points at the first entry that call adds.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splitIterableListsEachPieceAgainOnEveryPass() {
        // The empty piece between the two commas is kept. Both toString and the loop walk the
        // pieces, so the same four come out on each pass.
        SplitIterable parts = new SplitIterable(new StringSplitter(","), "a,b,,c");
        assertEquals("[a, b, , c]", parts.toString());
        List<Object> seen = new ArrayList<>();
        for (Object part : parts) {
            seen.add(part);
        }
        assertEquals(List.of("a", "b", "", "c"), seen);
    }

    @Test
    public void consentSettingsReachTheAdsEventsWithoutTheIdlessKey() {
        // The database is created first so the check below can show that the idless setting
        // deletes it.
        context.openOrCreateDatabase("OfflineUpload.db", 0, null).close();
        AdConsentHandler handler = new AdConsentHandler(context);
        int sent = zzt.zzn().names.size();
        // Empty settings add no event.
        handler.onSettingsChanged(new HashMap<>());
        assertEquals(sent, zzt.zzn().names.size());

        Map<String, String> settings = new HashMap<>();
        settings.put("gad_idless", "true");
        settings.put("IABTCF_TCString", "abc");
        handler.onSettingsChanged(settings);
        assertTrue(handler.settingsStore.idless);
        assertFalse(context.getDatabasePath("OfflineUpload.db").exists());
        assertEquals("setConsent", zzt.zzn().names.get(sent));
        Bundle consent = ((ConsentEvent) zzt.zzn().payloads.get(sent)).consent;
        assertEquals("abc", consent.getString("IABTCF_TCString"));
        // The consent bundle carries the given settings except gad_idless, which shows up in the
        // settings store instead.
        assertFalse(consent.containsKey("gad_idless"));
    }

    @Test
    public void factoriesBuildTheirBundlesFromTheSuppliers() {
        SignalSource signal = new SignalSource() {};
        zzcfo version = new zzcfo();
        PackageInfo packageInfo = new PackageInfo();
        UserInfo user = new UserInfo() {};
        // A counter in an array lets the lambda change it. It stays 0 after get() and reads 1
        // after two permissions.get() calls, so the supplier runs once, on first use, and its
        // value is reused.
        int[] permissionReads = {0};
        AppInfoBundle info = new AppInfoFactory(() -> signal, (ApkSupplier) () -> version,
                (ApplicationInfoSource) context::getApplicationInfo, (VersionSource) () -> "1.0", () -> null,
                () -> packageInfo, () -> ++permissionReads[0], (Monitor) () -> null, () -> "App",
                (LocaleSource) () -> user).get();
        assertSame(signal, info.signal);
        assertSame(version, info.version);
        assertSame(context.getApplicationInfo(), info.appInfo);
        assertEquals("1.0", info.versionName);
        assertEquals(Flags.asList(), info.flags);
        assertSame(packageInfo, info.packageInfo);
        assertEquals("App", info.appName);
        assertSame(user, info.userInfo);
        assertEquals(0, permissionReads[0]);
        assertEquals(1, info.permissions.get());
        assertEquals(1, info.permissions.get());

        InfoProvider provider = new ContextBundleFactory(new AdsModule(), (ContextHolder) () -> context,
                (SettingsHolder) () -> new SettingsData("config")).get();
        assertSame(context, provider.context);
        assertEquals("config", provider.config);
    }
}
