/*
 * Robolectric tests of Configure's fetch-and-save cycle. ischeckUpdateConfigure reads
 * configure_en.json, saves the version, and saves whichever of the banner, interis_start and
 * interis keys are present, but only when the version differs from the stored one.
 * getDataFromSever reads the first host and, when that gives nothing, tries the second host unless
 * the network country is VN.
 */
package com.ad.myad;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ad.Hosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
    /**
     * Both hosts point at the same served body, so the result does not depend on which host is
     * read.
     */
    private static void pointAt(String body) throws Exception {
        Configure.URL_HOST_FIRST = Hosts.serve(Map.of("/configure_en.json", body));
        Configure.URL_HOST_SECOND = Configure.URL_HOST_FIRST;
    }

    @Test
    public void newVersionSavesTypesSameVersionDoesNot() throws Exception {
        Activity activity = Hosts.activity();
        pointAt("{\"configure\":{\"version\":\"5\",\"banner\":\"1\",\"interis_start\":\"0\",\"interis\":\"4\"}}");
        // A new version returns true and stores the version plus all three ad types as the strings
        // sent.
        assertTrue(Configure.ischeckUpdateConfigure(activity));
        assertEquals("5", Configure.getVersion(activity));
        assertEquals("1", Configure.getTypeBanner(activity));
        assertEquals("0", Configure.getTypeInteristialStart(activity));
        assertEquals("4", Configure.getTypeInteristial(activity));

        // With the version unchanged the call returns false and saves nothing, so the locally
        // saved banner type "2" survives.
        Configure.saveTypeBanner(activity, "2");
        assertFalse(Configure.ischeckUpdateConfigure(activity));
        assertEquals("2", Configure.getTypeBanner(activity));

        // Missing keys keep what was stored.
        pointAt("{\"configure\":{\"version\":\"6\",\"banner\":\"3\"}}");
        assertTrue(Configure.ischeckUpdateConfigure(activity));
        assertEquals("3", Configure.getTypeBanner(activity));
        assertEquals("0", Configure.getTypeInteristialStart(activity));
        assertEquals("4", Configure.getTypeInteristial(activity));
    }

    @Test
    public void emptyFirstHostFallsToSecondExceptInVietnam() throws Exception {
        Activity activity = Hosts.activity();
        // Only the path under b/ is served, so the first host, ending in a/, yields nothing.
        String base = Hosts.serve(Map.of("/b/configure_en.json", "second"));
        Configure.URL_HOST_FIRST = base + "a/";
        Configure.URL_HOST_SECOND = base + "b/";
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // For country "us" the second host's body is returned; for "VN" the result is the empty
        // string with no fallback.
        shadowOf(telephony).setNetworkCountryIso("us");
        assertEquals("second", Configure.getDataFromSever(activity));
        shadowOf(telephony).setNetworkCountryIso("VN");
        assertEquals("", Configure.getDataFromSever(activity));
    }
}
