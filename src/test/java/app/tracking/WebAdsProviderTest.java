/*
 * Checks the shared provider from Holder.instance. After initialization with an ads module whose
 * enabled flag is false, it reports not ready. After a second initialization with the flag true,
 * it reports ready. An adapter made from a resource list must then hold that very list instance,
 * not an equal copy.
 */
package app.tracking;

import static org.junit.Assert.*;

import android.app.Application;
import c.d.a.a.a.d.i_2;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAdsProviderTest {
    @Test
    public void readyOnceInitializedWithEnabledAdsAndMakesAdapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebAdsProvider provider = WebAdsProvider.Holder.instance;
        provider.initialize(app, (AdsModule) ConfigModule.fromJson("ads", new JSONObject("{\"enabled\":false}"), null));
        assertFalse(provider.isReady());
        provider.initialize(app, (AdsModule) ConfigModule.fromJson("ads", new JSONObject("{\"enabled\":true}"), null));
        assertTrue(provider.isReady());
        List<i_2> resources = List.of(new i_2());
        assertSame(resources, provider.createAdapter(resources, "omid.js").resources);
    }
}
