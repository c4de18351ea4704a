/*
 * Lazily created, lock-guarded singleton holding the version string and error code that
 * SelfUpdateManager resets before each header query and reads after it; the fields themselves are
 * unsynchronized.
 */
package app.selfupdate;

public final class VersionInfo {
   public static VersionInfo instance;
   public static final Object lock = new Object();
   public String version;
   public String errorCode;

   public static VersionInfo getInstance() {
      synchronized (lock) {
         if (instance == null) {
            instance = new VersionInfo();
         }

         return instance;
      }
   }
}
