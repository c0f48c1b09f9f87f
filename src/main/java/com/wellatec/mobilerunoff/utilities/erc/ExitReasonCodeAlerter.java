/*
 * Shows one modal dialog explaining why a runoff test or mobile control stopped, chosen from the
 * exit reason codes and Wi-Fi status held by StateManager. handleAlertsDuringRunoff waits one
 * second on a background thread, then checks Wi-Fi loss first and the state and mode codes after
 * that. handleAlerts only shows the page-exited alert, and only when the state code changes while
 * active. Both go through showExitReasonCodeDialog, which posts to the UI thread and drops a
 * request while a dialog is still showing, so the first message wins.
 */
package com.wellatec.mobilerunoff.utilities.erc;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.ConnectionManager;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExitReasonCodeAlerter {
    private static final Logger logger = LoggerFactory.getLogger(ExitReasonCodeAlerter.class);

    /**
     * Last state code handleAlerts acted on. Starting at SERC_NOT_AVAILABLE means the first
     * different code seen while active triggers handling.
     */
    protected static RunoffApplication.StateStatusClass.StateExitReasonCode previousStateExitReasonCode = RunoffApplication.StateStatusClass.StateExitReasonCode.SERC_NOT_AVAILABLE;
    /**
     * Most recent dialog, kept so a new alert is not stacked on one still showing.
     */
    protected static Dialog dialog;


    public static void handleAlertsDuringRunoff(final Activity context) {
        final StateManager stateManager = StateManager.getInstance();
        final ConnectionManager connectionManager = stateManager.getConnectionManager();
        // Each call creates its own executor. The shutdown below still lets this delayed task run,
        // since a scheduled executor by default runs already-delayed tasks after shutdown.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(new Runnable() {
            public void run() {


                // Codes are read after the one-second delay, so they reflect the state at that
                // moment rather than at the call.
                RunoffApplication.StateStatusClass.StateExitReasonCode stateExitReasonCode = stateManager.getStateExitReasonCode();
                RunoffApplication.ModeStatusClass.ModeExitReasonCode modeExitReasonCode = stateManager.getModeExitReasonCode();

                logger.info("current:  " + stateExitReasonCode.name());
                logger.info("current:  " + modeExitReasonCode.name());

                // A Wi-Fi drop takes priority and skips both code checks; DISABLED is not matched
                // here and falls through to the codes.
                if (connectionManager.getWifiConnectionStatus() == ConnectionManager.WIFI_CONNECTION_STATUS.DISCONNECTED) {
                    logger.trace("WIFI dropped");
                    showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_your_device_lost_the_wifi_connection_to_your_planter);
                } else {
                    // Both switches can match. The second request then finds the first dialog
                    // showing and is dropped, so the state message wins over the mode message.
                    switch (stateExitReasonCode) {
                        case SERC_RUNOFF_PAGE_EXITED:
                            logger.trace("SERC_RUNOFF_PAGE_EXITED");
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_mobile_control_is_disabled_when_leaving_the_runoff_page_on_the_incab_display);
                            break;
                        case SERC_RUNOFF_NOT_ENABLED:
                            logger.trace("SERC_RUNOFF_NOT_ENABLED");
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_the_test_stopped_because_mobile_control_was_disabled_from_the_incab_display);
                            break;
                        case SERC_APP_CLOSED:
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_the_test_stopped_because_the_app_was_exited);
                            break;
                        default:
                            break;
                    }
                    switch (modeExitReasonCode) {

                        case MERC_EPG_NOT_ON:
                            logger.trace("MERC_EPG_NOT_ON");
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_the_test_stopped_because_the_epg_is_off);
                            break;
                        case MERC_PLANTER_MOVING:
                            logger.trace("MERC_PLANTER_MOVING");
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_the_test_stopped_because_the_planter_is_moving);
                            break;
                        case MERC_PLANTER_IS_DOWN:
                            logger.trace("MERC_PLANTER_IS_DOWN");
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_the_test_stopped_because_the_planter_is_lowered);
                            break;
                        // All three drive-related codes share one message.
                        case MERC_RUC_DRIVE_DISABLED:
                        case MERC_RUC_DRIVE_OFFLINE:
                        case MERC_RUC_STOP_FAULT:
                            logger.trace("RUC_DRIVE_ISSUE");
                            showExitReasonCodeDialog(context, R.string.erc_alert_title_test_stopped, R.string.erc_alert_msg_there_was_an_issue_with_the_row_unit_you_were_testing);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, 1, TimeUnit.SECONDS);
        executor.shutdown();
    }

    /**
     * When active is false nothing happens and the previous code is left unchanged, so a code
     * first seen while inactive still alerts once active is true.
     */
    public static void handleAlerts(Activity context, boolean active) {

        StateManager stateManager = StateManager.getInstance();

        RunoffApplication.StateStatusClass.StateExitReasonCode stateExitReasonCode = stateManager.getStateExitReasonCode();
        if (active && stateExitReasonCode != previousStateExitReasonCode) {
            logger.warn("previous SERC:  " + previousStateExitReasonCode.name());
            logger.warn("current  SERC:  " + stateExitReasonCode.name());

             // Recorded before the switch, so a repeated code never re-alerts, even for codes that
             // show no dialog.
             previousStateExitReasonCode = stateExitReasonCode;
            switch (stateExitReasonCode) {
                case SERC_RUNOFF_PAGE_EXITED:
                    logger.trace("SERC_RUNOFF_PAGE_EXITED");
                    showExitReasonCodeDialog(context, R.string.erc_alert_title_mobile_control_disabled, R.string.erc_alert_msg_mobile_control_is_disabled_when_leaving_the_runoff_page_on_the_incab_display);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * titleId and messageId are string resource ids resolved through the activity's resources.
     */
    protected static void showExitReasonCodeDialog(final Activity context, final int titleId, final int messageId) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A new dialog is built only if none exists or the last one has been dismissed;
                // otherwise the request is discarded, not queued.
                if (dialog == null || dialog.isShowing() == false) {
                    dialog = new Dialog(context);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = context.getLayoutInflater();

                    View exitReasonCodeDialogView = inflater.inflate(R.layout.dialog_exit_reason_code, null);

                    exitReasonCodeDialogView.findViewById(R.id.exit_reason_code_dialog_okay_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing leaves the field set, but isShowing then returns false,
                            // so the next request builds a fresh dialog.
                            dialog.dismiss();
                        }
                    });

                    ((TextView) exitReasonCodeDialogView.findViewById(R.id.exit_reason_code_dialog_title)).setText(context.getResources().getString(titleId));
                    ((TextView) exitReasonCodeDialogView.findViewById(R.id.exit_reason_code_dialog_message)).setText(context.getResources().getString(messageId));

                    dialog.setContentView(exitReasonCodeDialogView);

                    dialog.show();
                }
            }
        });
    }

}
