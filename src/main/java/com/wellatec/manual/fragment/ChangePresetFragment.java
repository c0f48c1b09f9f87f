/*
 * Lists machine presets in a ListView backed by MachinePresetAdapter and lets the user switch to,
 * delete or create a preset, each through a confirmation dialog except creating from an empty
 * list. The edit button toggles editMode and passes it to the adapter; entering edit mode disables
 * item taps, hides the close button and slides the bottom button container off screen, and leaving
 * it reverses each step. Delete requests come back from the adapter through the PresetEditListener
 * callback, and after a confirmed delete checkIfListEmpty swaps in the empty view and forces edit
 * mode off. The action bar is hidden when the view is created, and the close, back and create
 * paths pop back to the welcome screen and show it again.
 */
package com.wellatec.manual.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.MachinePresetAdapter;

import java.util.Locale;

public class ChangePresetFragment extends Fragment implements MachinePresetAdapter.PresetEditListener {

    public static String TAG = "ChangePresetFragment";
    /**
     * Duration in milliseconds for both directions of the bottom container slide in
     * animatePresetButtonContainer.
     */
    public static final int ANIMATION_DURATION_MILLIS = 250;

    private Button createPresetButton;
    private ImageButton closeButton;
    private ListView presetList;
    private LinearLayout presetButtonContainer;
    private MainActivity mainActivity;
    private RelativeLayout emptyListView;

    private TextView pageTitle;
    private Button editButton;
    private MachinePresetAdapter presetAdapter;
    /**
     * Changed only by the edit button's click handler; backPressed and checkIfListEmpty leave edit
     * mode through performClick so the button text, close button, container and item listener all
     * change together.
     */
    private boolean editMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from the container, and
        // the fragment system attaches the returned view itself.
        View newProfilesView = inflater.inflate(R.layout.change_preset_page, null);

        presetAdapter = new MachinePresetAdapter(getActivity());
        presetAdapter.setPresetEditListener(this);

        //Setup the action bar and hide it
        mainActivity = (MainActivity) getActivity();
        // The action bar stays hidden while this page is shown; the close, back and create paths
        // call showActionBar after popping back to the welcome screen.
        mainActivity.hideActionBar();

        //Setup the List View of default profiles and custom profiles.
        presetList = (ListView) newProfilesView.findViewById(R.id.preset_list_view);
        presetList.setAdapter(presetAdapter);

        //Setup the listener for list item
        presetList.setOnItemClickListener(new PresetItemClickListener());

        //Setup the page title
        pageTitle = (TextView) newProfilesView.findViewById(R.id.page_title);

        presetButtonContainer = (LinearLayout) newProfilesView.findViewById(R.id.new_preset_button_container);

        //Setup the create new preset button
        createPresetButton = (Button) newProfilesView.findViewById(R.id.create_new_preset_button);
        createPresetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no presets there is nothing to warn about, so the new-profile dialog opens
                // at once; otherwise buildCreatePresetConfirmationDialog asks first and does the
                // same steps on yes.
                if (presetAdapter.getCount() == 0) {
                    mainActivity.popBackstackToWelcome();
                    mainActivity.showActionBar();
                    mainActivity.createNewProfileDialog();
                }
                else
                    buildCreatePresetConfirmationDialog();
            }
        });

        // Close button closes and restores actionbar and navigation drawer listener
        closeButton = (ImageButton) newProfilesView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // close select preset view
                mainActivity.popBackstackToWelcome();
                mainActivity.showActionBar();

                // restore default nav drawer behavior
                mainActivity.buildMenu();
            }
        });

        // set edit mode to false initially
        editMode = false;

        //Setup the edit button
        editButton = (Button) newProfilesView.findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // toggle edit mode and update button text
                editMode = !editMode;

                // set values and tell adapter to switch mode accordingly
                // last visible position needs to be captured before animation changes visibilities
                presetAdapter.setEditMode(editMode);
                presetAdapter.setLastVisiblePosition(presetList.getLastVisiblePosition());

                // non edit mode
                if (!editMode) {
                    // change the edit text and show close button
                    editButton.setText(getResources().getString(R.string.edit));
                    closeButton.setVisibility(View.VISIBLE);

                    // animate bottom container
                    animatePresetButtonContainer();

                    // invalidate data so UI shows correctly
                    presetAdapter.notifyDataSetChanged();

                    // restore item click listener
                    presetList.setOnItemClickListener(new PresetItemClickListener());
                }
                // edit mode
                else
                {
                    // change the edit text and hide the close button
                    editButton.setText(getResources().getString(R.string.done));
                    // INVISIBLE rather than GONE keeps the close button's layout space, so
                    // neighbouring header views do not move while editing.
                    closeButton.setVisibility(View.INVISIBLE);

                    // make bottom bar animate off screen
                    animatePresetButtonContainer();

                    // invalidate data so UI shows correctly
                    presetAdapter.notifyDataSetChanged();

                    // disable item click listener while in edit mode
                    presetList.setOnItemClickListener(null);
                }
            }
        });

        //Setup the empty list view.
        emptyListView = (RelativeLayout) newProfilesView.findViewById(R.id.no_presets_in_list_view);

        //Check if the list view adapter is empty.
        checkIfListEmpty();

        return newProfilesView;
    }

    /**
     * Builds the reset warning by formatting the app name into reset_settings_warning; yes leaves
     * the page and opens the new-profile dialog, while no and cancel only dismiss.
     */
    private void buildCreatePresetConfirmationDialog() {
        String message;
        AlertDialog.Builder dialogBuilder;

        // format the string to display the user
        message = String.format(Locale.getDefault(),
                                getString(R.string.reset_settings_warning),
                                getString(R.string.app_name));

        dialogBuilder = new AlertDialog.Builder(mainActivity);
        dialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //Close Change Profile View
                                                mainActivity.popBackstackToWelcome();
                                                mainActivity.showActionBar();

                                                mainActivity.createNewProfileDialog();
                                            }
                                        })
                      .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       })
                      .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                               @Override
                                               public void onCancel(DialogInterface dialog) {
                                                   dialog.dismiss();
                                               }
                                           })
                      .setMessage(message)
                      .create()
                      .show();
    }

    /**
     * Confirms switching to the preset at the given list position; the same warning text as create
     * is shown because switching also replaces current settings.
     */
    private void buildProfileSwitchConfirmationDialog(final int position) {
        String message;
        // format the string to display the user
        message = String.format(Locale.getDefault(),
                                getString(R.string.reset_settings_warning),
                                getString(R.string.app_name));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
        dialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                //Update the profile.
                                                presetAdapter.setSelectedItem(position);

                                                // The adapter selection and redraw happen before the
                                                // model switch, so the list shows the new selection
                                                // even if the switch takes a moment.
                                                presetAdapter.notifyDataSetChanged();

                                                // The model is switched by the preset's id number,
                                                // read from the adapter row at this position.
                                                ManualApplication.getModelManager().switchToProfileByID(presetAdapter.getItem(position).getPresetIdNumber());
                                                dialog.dismiss();
                                            }
                                        })
                      .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       })
                      .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                               @Override
                                               public void onCancel(DialogInterface dialog) {
                                                   dialog.dismiss();
                                               }
                                           })
                      .setMessage(message).create().show();
    }

    /**
     * Reached from the adapter through deletePreset; nothing is removed until the positive button
     * is pressed.
     */
    private void deletePresetConfirmationDialog(final int position) {
        String message = getString(R.string.delete_preset_confirmation);

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(mainActivity);
        dialogBuilder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // remove the profile and the item from list
                                                ManualApplication.getModelManager().removeProfileByID(mainActivity, presetAdapter.getItem(position).getPresetIdNumber());
                                                // The id was read from this adapter row in the line
                                                // above, so the row is removed only after the model
                                                // call, then selection is reset to the current
                                                // preset and the empty check runs.
                                                presetAdapter.deletePreset(position);
                                                presetAdapter.setSelectedItemToCurrent();
                                                presetAdapter.notifyDataSetChanged();
                                                checkIfListEmpty();
                                                dialog.dismiss();
                                            }
                                        })
                      .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       })
                      .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                               @Override
                                               public void onCancel(DialogInterface dialog) {
                                                   dialog.dismiss();
                                               }
                                           })
                      .setMessage(message)
                      .create()
                      .show();
    }

    /**
     * In edit mode back only leaves edit mode, reusing the edit button's handler; otherwise it
     * does the same steps as the close button.
     */
    public void backPressed() {
        if (editMode)
            editButton.performClick();
        else {
            mainActivity.popBackstackToWelcome();
            mainActivity.showActionBar();
            mainActivity.buildMenu();
        }
    }

    /**
     * Tapping the row that is already selected does nothing; any other row opens the switch
     * confirmation.
     */
    private class PresetItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
            // getSelectedItemIndex is kept in step by setSelectedItem on a confirmed switch and
            // setSelectedItemToCurrent after a delete.
            if (position != presetAdapter.getSelectedItemIndex())
                buildProfileSwitchConfirmationDialog(position);
        }
    }

    /**
     * Must be called after editMode has been toggled; leaving edit mode makes the container
     * visible and slides it back to translation 0, entering slides it down by its own height and
     * sets it GONE when done.
     */
    private void animatePresetButtonContainer()
    {
        // non edit mode - animate Y translation to 0 (reveal the create preset button)
        if (!editMode)
        {
            // Visibility is set at animation start so the container is seen while sliding up,
            // since entering edit mode left it GONE.
            presetButtonContainer.animate().translationY(0.0f).setDuration(ANIMATION_DURATION_MILLIS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // make the container visible
                    presetButtonContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        // edit mode - animate Y translation to the container height so it is off screen
        else
        {
            // getHeight is the laid-out height, so a 120 px tall container moves down by 120 px,
            // just below its resting place, before being set GONE.
            presetButtonContainer.animate().translationY(presetButtonContainer.getHeight()).setDuration(ANIMATION_DURATION_MILLIS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // hide the container on finish
                    presetButtonContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Callback from MachinePresetAdapter when a row's delete control is used in edit mode; it only
     * shows the confirmation.
     */
    @Override
    public void deletePreset(int position) {
        deletePresetConfirmationDialog(position);
    }

    /**
     * Only the empty case is handled here: the empty view replaces the list, edit mode is left
     * through the edit button's handler so the container slides back, and the edit button is then
     * hidden.
     */
    public void checkIfListEmpty() {
        if (presetAdapter.getCount() == 0) {
            emptyListView.setVisibility(View.VISIBLE);
            presetList.setVisibility(View.GONE);

            //If edit mode was on, turn it off.
            if (editMode)
                editButton.performClick();
            // Hidden after any performClick above, because with no presets there is nothing to
            // edit.
            editButton.setVisibility(View.INVISIBLE);
        }
    }
}
