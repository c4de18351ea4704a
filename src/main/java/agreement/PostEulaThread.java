package agreement;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import logging.ContentLogWriter;

/**
 * Runs once the EULA screen is dismissed and writes the stored agreement to the content log.
 */
public final class PostEulaThread extends Thread {
    @Override
    public void run() {
        boolean agreed = KGSharedPreferences.getInstance().preferences.getBoolean("EULA_AGREED", false);
        ContentLogWriter.write("[EULA] dismissed, agreed: " + agreed);
    }
}
