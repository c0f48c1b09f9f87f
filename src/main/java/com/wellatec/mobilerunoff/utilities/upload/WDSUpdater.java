/*
 * Uploads one input stream to a URL as a single multipart/form-data POST on a background thread,
 * reporting progress and outcome to an UpdateTracker. doWDSUpdate marks the shared connection
 * state as updating and schedules UpdateRunnable on a one-thread executor. The runnable writes the
 * part header, copies the stream in chunks, writes the closing boundary and then reads the
 * response. cancelUpdate interrupts that thread, and the copy loop checks for this after each
 * chunk. Whatever the outcome, the runnable sets the connection state back to not active and shuts
 * the executor down.
 */
package com.wellatec.mobilerunoff.utilities.upload;

import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WDSUpdater {

    private static final Logger logger = LoggerFactory.getLogger(WDSUpdater.class);

    private String wdsURL;
    private String fileName;
    private String partName;

    private InputStream inputStream;
    private UpdateTracker updateTracker;

    /**
     * Once set, this is never cleared, so each instance uploads at most once.
     */
    ScheduledFuture futureWDSUpdate = null;
    ScheduledExecutorService updateWDSService;
    private boolean isCanceled = false;

    public WDSUpdater(String wdsURL, String fileName, String partName, InputStream inputStream, UpdateTracker updateTracker) {
        this.wdsURL = wdsURL;
        this.fileName = fileName;
        this.partName = partName;
        this.inputStream = inputStream;
        this.updateTracker = updateTracker;
    }

    /**
     * Does nothing before doWDSUpdate has run; cancel(true) interrupts the worker thread so the
     * copy loop can stop early.
     */
    public void cancelUpdate() {
        if (futureWDSUpdate != null) {
            futureWDSUpdate.cancel(true);
            updateWDSService.shutdownNow();
        }
    }
    public void doWDSUpdate() {
        logger.info("doWDSUpdate()");

        // Repeated calls are ignored once a task has been scheduled.
        if (futureWDSUpdate == null) {
            StateManager.getInstance().getConnectionManager().setWdsConnectionState(ConnectionManager.WDS_CONNECTION_STATE.UPDATING_WDS);
            updateWDSService = Executors.newScheduledThreadPool(1);
            futureWDSUpdate = updateWDSService.schedule(new UpdateRunnable(), 0, TimeUnit.MILLISECONDS);   //time is in milliseconds
        }
    }

    private class UpdateRunnable implements Runnable {

        protected String TAG = UpdateRunnable.class.getSimpleName();
        HttpURLConnection connection = null;

        @Override
        public void run() {
            logger.info("update run()");
            try {
                // setFollowRedirects is static, so this turns off redirect following for every
                // HttpURLConnection created afterwards in the process, not just this one.
                HttpURLConnection.setFollowRedirects(false);
                URL url = new URL(wdsURL);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                // The value from available() is read before any bytes are copied, and it fixes the
                // request length declared below.
                long fileSize = inputStream.available();
                String boundaryInit = "\r\n--";
                String boundaryRandom = "Uf5LkdaxbmwfTuW8L5HrMHlbzko9b122Unc";
                // Closes the multipart body: CRLF, two dashes, the boundary, then two more dashes
                // and CRLF.
                String boundaryTail = boundaryInit + boundaryRandom + "--\r\n";

                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryRandom);
                connection.setDoOutput(true);

                // Opening boundary, the form field and file names from the constructor, and a
                // blank line before the raw bytes start.
                String header =
                        "--" + boundaryRandom + "\r\n" +
                                "Content-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + fileName + "\"\r\n" +
                                "Content-Type: application/octet-stream" + "\r\n\r\n";

                long contentLength = fileSize + boundaryTail.length();
                // Body is header plus file plus tail; for example, a 2048-byte file and a
                // 150-character header give 2198 plus the tail length.
                long requestLength = header.length() + contentLength;

                connection.setRequestProperty ("Content-Length",  String.valueOf (requestLength));
                // Fixed-length streaming sends the body without buffering it in memory, and it
                // expects exactly requestLength bytes to be written.
                connection.setFixedLengthStreamingMode(requestLength);

                logger.error("file size:     " + fileSize);
                logger.error("header length: " + header.length());
                logger.error("tail size:     " + boundaryTail.length());

                connection.connect();
                DataOutputStream request = new DataOutputStream(connection.getOutputStream());
                request.writeBytes(header);
                request.flush();
                logger.info("After write headers");

                byte[] buf = new byte[1024];
                BufferedInputStream input = new BufferedInputStream(inputStream);

                int totalBytesCopied = 0; //counter for number of bytes written
                while (true) {
                    int bytesRead = input.read(buf);
                    if (bytesRead == -1) {
                        break;
                    }

                    request.write(buf, 0, bytesRead);
                    request.flush();
                    totalBytesCopied += bytesRead;
                    // The percentage is taken over contentLength (file plus tail) and truncated to
                    // an int; for example, 1024 of 4096 bytes gives 25.
                    int percentCopied = (int) ((float) totalBytesCopied / contentLength * 100);
                    updateTracker.percentTransferred(percentCopied);

                    // The interrupt comes from cancelUpdate's cancel(true) and is only checked
                    // between chunks, so a cancel takes effect after the current write.
                    if (Thread.currentThread().isInterrupted()) {
                        request.flush();
                        try {
                            request.close();
                        } catch (IOException e) {
                            logger.info("Output stream closed before full length: " + e);
                        }
                        inputStream.close();
                        return;
                    }

                    logger.info("Progress: " + percentCopied + "%");
                }

                // The closing boundary must follow the last file byte so the server can see where
                // the part ends.
                request.writeBytes(boundaryTail);
                request.flush();
                request.close();
                logger.info("output stream closed");

                // Reading the response completes the exchange; an HTTP error status makes
                // getInputStream throw, which the general catch turns into onError.
                BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream())));

                StringBuilder sb = new StringBuilder();
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output);
                }

                logger.info("Response: " + sb.toString());
                updateTracker.onSuccess();

            } catch (InterruptedIOException e) {
                logger.error("Exception: " + e);
                updateTracker.onInterrupted();
            } catch (Exception e) {
                logger.error("Exception: " + e);
                updateTracker.onError();
            } finally {
                // The state resets whether or not a connection object exists, and the early return
                // above still reaches this block.
                StateManager.getInstance().getConnectionManager().setWdsConnectionState(ConnectionManager.WDS_CONNECTION_STATE.NOT_ACTIVE);
                if (connection != null) {
                    connection.disconnect();
                }
                // The executor is created per update, so shutting it down here releases its thread
                // once this task returns.
                updateWDSService.shutdown();
            }
        }
    }
}
