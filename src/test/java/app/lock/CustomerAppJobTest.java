/*
 * Installs a package signed with the stage pinning certificate and builds the policy key as the
 * colon-separated lowercase hex SHA-256 of that certificate. LockUtils.isCustomerAppValid must
 * accept the matching key and reject another. In between, the package gets a launcher activity and
 * the CUSTOMER_APP broadcast must start it. The policy and lock action are written straight onto
 * KGServiceManager's shared service.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;

import app.kg.helper.KGServiceManager;

/**
 * The customer app the lock policy allows on a locked device is recognised by its signing key, and the
 * lock screen's CUSTOMER_APP broadcast opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerAppJobTest {

    /**
     * Builds a policy whose ACTION_LOCK entry lists one lock-screen app, com.example.pay, with the
     * given key; the key is spliced in unescaped, so it must hold no quotes.
     */
    private static String policyWithApp(String key) {
        return "{\"actions\":{\"ACTION_LOCK\":{\"supportOptions\":{\"displayCustomerApp\":{\"lockScreenAppList\":"
                + "[{\"customerAppPackageName\":\"com.example.pay\",\"customerAppPublicKey\":\"" + key + "\"}]}}}}}";
    }

    @Test
    public void allowedCustomerAppIsRecognisedOnALockedDevice() throws Exception {
        byte[] cert;
        // The path is relative, so the test must run with the module root as working directory.
        try (FileInputStream in = new FileInputStream("src/main/assets/MASTER_PINNING_SERVER_CERT_STAGE.PEM")) {
            cert = CertificateFactory.getInstance("X509").generateCertificate(in).getEncoded();
        }
        StringBuilder key = new StringBuilder();
        // %02x pads each byte to two digits and the colon goes before every byte but the first; a
        // digest starting 0x0a, 0xff yields "0a:ff:…".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(cert)) {
            key.append(key.length() == 0 ? "" : ":").append(String.format("%02x", b));
        }
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.pay";
        // The package is signed with the same certificate whose digest became the key, so the two
        // match.
        app.signatures = new Signature[]{new Signature(cert)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // Matches the action key under which policyWithApp puts the app list.
        KGServiceManager.kgService.lockAction = "ACTION_LOCK";

        KGServiceManager.kgService.kgPolicy = policyWithApp(key.toString());
        assertTrue(LockUtils.isCustomerAppValid());
        ComponentName main = new ComponentName("com.example.pay", "com.example.pay.Main");
        // A main activity with a launcher filter lets a launch intent be resolved for the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.samsung.prilelio.intent.action.CUSTOMER_APP")
                .putExtra("customerPackageName", "com.example.pay"));
        // Broadcasts are delivered on the main looper; idling runs the receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        // A key that is not the certificate's digest must make the same installed package invalid.
        KGServiceManager.kgService.kgPolicy = policyWithApp("00:11:22");
        assertFalse(LockUtils.isCustomerAppValid());
    }
}
