package executor;

import java.util.concurrent.ThreadFactory;

/** Makes the threads of the app's pool. */
final class PoolThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AppSingleton");
    }
}
