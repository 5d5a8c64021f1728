// Stand-in for the Pgyer SDK, a crash and update service (not rebuilt).
package com.pgyersdk.update;

/**
 * Stand-in for the Pgyer SDK's PgyUpdateManager (not served here). There is no update service,
 * and the app only unregisters, so this does nothing.
 */
public class PgyUpdateManager {

    public static void unregister() {
    }
}
