/*
 * Callbacks through which an upload reports its progress and how it ended.
 */
package com.wellatec.mobilerunoff.utilities.upload;

public interface UpdateTracker {
    void percentTransferred(int value);
    void onSuccess();
    void onInterrupted();
    void onError();
}
