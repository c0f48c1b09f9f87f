package com.wellatec.mobilerunoff.utilities.logback;

import android.content.Context;

import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import com.wellatec.mobilerunoff.MobileRunoffApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Logback class to take the size of the file and roll it over when it reaches a certain size.
 * @param <E> Type of the logged event.
 */
public class FixedSizeTriggerPolicy<E> extends SizeBasedTriggeringPolicy<E>
{
    /* Static Final Field(s). */
    public static final int TEST_FREQUENCY_MESSAGES = 200;

    /* Static Field(s). */
    public static int count = 0;  // Starts the count at 0 before testing the entries.

    /**
     * The size is read on one call in every 201. count runs from 0 to 200 before the test passes,
     * then restarts at 0. count is static, so every instance shares it.
     */
    @Override
    public boolean isTriggeringEvent(File activeFile, E event)
    {
        boolean triggered = false;

        // We only read the file size every Nth message.
        if(count++ >= TEST_FREQUENCY_MESSAGES)
        {
            count = 0;  // Reset the count.

            // Stays 0 if the file cannot be opened, so that check never rolls.
            long filesize = 0;

            // A relative active file name resolves against the app's files directory.
            Context context = MobileRunoffApplication.getContext();

            // Read file size out of file.
            try(RandomAccessFile file = new RandomAccessFile(activeFile.isAbsolute() ? activeFile : new File(context.getFilesDir(), activeFile.getPath()),
                    "r"))
            {
                filesize = file.length();
            }
            catch(IOException e)
            {
                // Do nothing and pretend file is empty.
            }

            // Do we need to roll?
            if (filesize >= FileSize.valueOf(getMaxFileSize()).getSize())
            {
                // The limit is parsed from the max file size text. For example, "10MB" is 10485760
                // bytes.
                triggered = true;
            }
        }

        return triggered;
    }
}
