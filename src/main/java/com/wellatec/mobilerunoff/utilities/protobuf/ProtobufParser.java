/*
 * Turns one wrapper message into a multi-line text block, stamped with the local time at which it
 * is formatted. The wrapper's optional fields are walked with has-checks, and each present field's
 * name or value is appended with a pipe after it. Only the runoff branch is expanded: the control
 * payload's mode parameters and keep-alive flag, and whether the status payload carries mode or
 * state status. Dashed lines and blank lines frame the whole block, so a wrapper without runoff
 * still yields a header and a footer.
 */
package com.wellatec.mobilerunoff.utilities.protobuf;

import com.wellatec.MessageWrapperOuterClass;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProtobufParser
{
    // CONSTANTS VALUES ---------------------------------------------------------------------------------------------------------------------------------------------------
    private static String SPACE = " ";
    /**
     * Follows every label or value, so each field ends in "|".
     */
    private static String PIPE = "|";


    /**
     * Each call builds its own formatter and builder, so calls share no state.
     */
    public static String parse(MessageWrapperOuterClass.MessageWrapper messageWrapper)
    {
        StringBuilder sb = new StringBuilder();
        // Gives a zero-padded year/month/day and a 24-hour clock; SimpleDateFormat is not
        // thread-safe, which is why it is created per call.
        DateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The timestamp is taken when parse runs, not from any field of the message.
        Date d = new Date();

        sb.append(" \n\n");
        sb.append("----------------------------------------------------" + "\n");
        sb.append(f.format(d));
        sb.append(PIPE);

        if(messageWrapper.hasContext())
        {
            // name() prints the enum constant's identifier, not a numeric value.
            sb.append(messageWrapper.getContext().name());
            sb.append(PIPE);
        }

        if(messageWrapper.hasType())
        {
            sb.append(messageWrapper.getType().name());
            sb.append(PIPE);
        }

        // Ends the header line of time, context and type.
        sb.append("\n");


        // All detail below depends on the runoff field; without it only the header and footer are
        // printed.
        if(messageWrapper.hasRunoff())
        {
            RunoffApplicationOuterClass.RunoffApplication runoff = messageWrapper.getRunoff();

            if(runoff.hasControlPayload())
            {
                sb.append("CONTROL_PAYLOAD");
                sb.append(PIPE);
                sb.append("\n");

                // The mode-control and state-control sections are checked independently, so either
                // one, both or neither may appear.
                RunoffApplicationOuterClass.RunoffApplication.ControlPayload control = runoff.getControlPayload();

                if(control.hasModeControl())
                {
                    sb.append(" \n");
                    sb.append("MODE_CONTROL");
                    sb.append(PIPE);

                    RunoffApplicationOuterClass.RunoffApplication.ModeControlClass modeControlClass = control.getModeControl();

                    if(modeControlClass.hasControlParams())
                    {
                        RunoffApplicationOuterClass.RunoffApplication.ControlParameters controlparams = modeControlClass.getControlParams();

                        // The newline after test type is appended whether or not test type is
                        // present, so row unit, population, seeds and speed always start on a new
                        // line.
                        if(controlparams.hasTestType())
                        {
                            sb.append("Test Type: ");
                            sb.append(controlparams.getTestType().name());
                            sb.append(PIPE);
                        }
                        sb.append("\n");


                        if(controlparams.hasRowUnitId())
                        {
                            sb.append("RUC: ");
                            sb.append(controlparams.getRowUnitId());
                            sb.append(PIPE);
                        }

                        // Setpoints are printed as the message holds them, with no unit
                        // conversion.
                        if(controlparams.hasPopulationPerAcreSetpoint())
                        {
                            sb.append("Pop: ");
                            sb.append(controlparams.getPopulationPerAcreSetpoint());
                            sb.append(PIPE);
                        }

                        if(controlparams.hasSeedCountSetpoint())
                        {
                            sb.append("Seeds : ");
                            sb.append(controlparams.getSeedCountSetpoint());
                            sb.append(PIPE);
                        }

                        if(controlparams.hasGroundSpeedSetpoint())
                        {
                            sb.append("Speed: ");
                            sb.append(controlparams.getGroundSpeedSetpoint());
                            sb.append(PIPE);
                        }
                    }

                    // Closes the mode-control line even when control parameters are absent.
                    sb.append("\n");
                }

                if(control.hasStateControl())
                {
                    sb.append(" \n");
                    sb.append("STATE_CONTROL");
                    sb.append(PIPE);

                    RunoffApplicationOuterClass.RunoffApplication.StateControlClass stateControlClass = control.getStateControl();

                    // Only the keep-alive flag is printed for state control, and the newline comes
                    // only when that flag is present.
                    if(stateControlClass.hasAuthorizationRequest())
                    {
                        RunoffApplicationOuterClass.RunoffApplication.StateControlClass.AuthorizationRequest authRequest = stateControlClass.getAuthorizationRequest();

                        if(authRequest.hasKeepMobileControlAlive())
                        {
                            sb.append("KEEP MOBILE CONTROL ALIVE: ");
                            sb.append(authRequest.getKeepMobileControlAlive());
                            sb.append(PIPE);
                            sb.append("\n");
                        }
                    }
                }
            }

            // Not an else branch: a runoff holding both a control payload and a status payload
            // prints both sections in order.
            if(runoff.hasStatusPayload())
            {

                sb.append("STATUS_PAYLOAD");
                sb.append(PIPE);

                RunoffApplicationOuterClass.RunoffApplication.StatusPayload status = runoff.getStatusPayload();

                // For generated protobuf messages, isInitialized reports whether all required
                // fields are set; it is not a device state.
                if(status.isInitialized())
                {
                    sb.append("INITIALIZED");
                    sb.append(PIPE);
                }

                sb.append("\n");

                if(status.hasModeStatus())
                {
                    sb.append(" \n");
                    sb.append(" \n");

                    status.getModeStatus();

                    // Only the section label is appended for mode status; none of its field values
                    // are printed.
                    sb.append("MODE_STATUS");
                    sb.append(PIPE);
                }

                if(status.hasStateStatus())
                {
                    sb.append(" \n");
                    sb.append(" \n");

                    status.getStateStatus();

                    // As with mode status, only the label is printed.
                    sb.append("STATE_STATUS");
                    sb.append(PIPE);
                }



            }
        }
        // The footer mirrors the header's dashed line and blank lines, so consecutive dumps stay
        // visually separated.
        sb.append("----------------------------------------------------" + "\n");
        sb.append(" \n\n");

        return sb.toString();
    }
}
