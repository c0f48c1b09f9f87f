/*
 * Callback for objects told that a runoff failed unexpectedly.
 */
package com.wellatec.mobilerunoff.utilities;

public interface RunoffFailable {
    void onRunoffFailedUnExpectedly();
}
