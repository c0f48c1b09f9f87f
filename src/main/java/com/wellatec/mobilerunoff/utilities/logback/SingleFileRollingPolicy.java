package com.wellatec.mobilerunoff.utilities.logback;

import android.content.Context;

import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RolloverFailure;

import com.wellatec.mobilerunoff.MobileRunoffApplication;

import java.io.File;

/**
 * Logback class to roll the log file over and delete the old file.  Only keeps the current log file.
 */
public class SingleFileRollingPolicy extends FixedWindowRollingPolicy
{
    /**
     * Deletes the active file instead of renaming it into the window, so no archived copy is kept.
     */
    @Override
    public void rollover() throws RolloverFailure
    {
        // A relative active file name resolves against the app's files directory.
        Context context = MobileRunoffApplication.getContext();

        // Delete the old log file.
        File activeFile = new File(getActiveFileName());
        (activeFile.isAbsolute() ? activeFile : new File(context.getFilesDir(), getActiveFileName())).delete();
    }
}
