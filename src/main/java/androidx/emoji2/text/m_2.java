package androidx.emoji2.text;

import com.samsung.android.kgclient.utils.KgUtils;

/**
 * A posted step picked by kind: 2 restarts the device (the final enrolment reboot).
 */
public final class m_2 implements Runnable {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                KgUtils.rebootDevice2();
                return;
            default:
                return;
        }
    }
}
