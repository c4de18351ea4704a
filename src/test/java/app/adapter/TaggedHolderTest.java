/*
 * Checks how TaggedHolder, built with 6 and the shared VersionInfo instance, reads the advertised
 * version from response headers. It also checks the error codes left in VersionInfo for a success
 * without headers and for a failure.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import app.selfupdate.VersionInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    @Test
    public void selfUpdateVersionComesFromTheAmazonHeaderThenTheAzureOne() {
        VersionInfo info = VersionInfo.getInstance();
        TaggedHolder holder = new TaggedHolder(6, info);
        Map<String, List<String>> headers = new HashMap<>();
        // An empty list under the first header counts as absent, so the version comes from the
        // x-ms header: "512".
        headers.put("x-amz-meta-apk-version", Collections.emptyList());
        headers.put("x-ms-meta-apkversion", List.of("512"));
        holder.onSuccess(200, headers, null);
        assertEquals("512", info.version);
        assertEquals("100000", info.errorCode);
        // Once the first header has a value it wins over the second: "600", not "512".
        headers.put("x-amz-meta-apk-version", List.of("600"));
        holder.onSuccess(200, headers, null);
        assertEquals("600", info.version);
        // A null header map must leave a different code from the earlier successes.
        holder.onSuccess(200, null, null);
        assertEquals("100018", info.errorCode);
        holder.onFailure(404, "not found");
        assertEquals("100013", info.errorCode);
    }
}
