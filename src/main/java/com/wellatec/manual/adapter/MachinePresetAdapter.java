/*
 * Keeps its own list of SimpleMachineProfile copies, built once from the model manager's profile
 * list, so later model changes are not seen and deletePreset removes from this list only.
 * Selection is a row position, set directly or matched by preset id to the model's current
 * profile. Before a redraw the caller sets edit mode and the last visible position; getView then
 * binds each MachinePresetView with its profile, selection and delete-button state. It also
 * registers this adapter as the view's delegate, so the view can set or clear the animate flags,
 * and passes delete clicks to the PresetEditListener with the row position.
 */
package com.wellatec.manual.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.model.MachineProfile;
import com.wellatec.manual.model.SimpleMachineProfile;
import com.wellatec.manual.view.MachinePresetView;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved presets, copied from the model's profile list when the adapter is made. The selected
 * row is the current preset. In edit mode every row shows its delete button; the rows up to the
 * last visible one fade the button in or out, and the last of them flips the animate flags so
 * rows scrolled in later just show the new state.
 */
public class MachinePresetAdapter extends BaseAdapter implements MachinePresetView.NeedToAnimateDelegate {

    /**
     * Receives the row position of a tapped delete button; removing the row is left to the
     * implementer, for instance through deletePreset.
     */
    public interface PresetEditListener {
        void deletePreset(int position);
    }

    private final Activity activity;
    private final List<SimpleMachineProfile> presets = new ArrayList<SimpleMachineProfile>();
    private PresetEditListener presetEditListener;
    /**
     * -1 means no row is selected, since no position ever equals it.
     */
    private int selectedIndex = -1;
    /**
     * This stays 0 until set, so until then every row counts as at or past the last visible one.
     */
    private int lastVisiblePosition;
    private boolean editMode = false;
    /**
     * The view sets or clears these flags through the delegate methods at the bottom.
     */
    private boolean needToAnimateIn = true;
    private boolean needToAnimateOut = false;

    public MachinePresetAdapter(Activity activity) {
        this.activity = activity;
        for (MachineProfile profile : ManualApplication.getModelManager().getProfileList()) {
            presets.add(new SimpleMachineProfile(profile));
        }
        setSelectedItemToCurrent();
    }

    public void setPresetEditListener(PresetEditListener listener) {
        presetEditListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setLastVisiblePosition(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
    }

    public void setSelectedItem(int position) {
        selectedIndex = position;
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    /**
     * Selects the row of the model's current profile, or none.
     */
    public void setSelectedItemToCurrent() {
        MachineProfile current = ManualApplication.getModelManager().getCurrentProfile();
        selectedIndex = -1;
        // The loop stops at once when there is no current profile; if two presets share an id, the
        // later row wins.
        for (int i = 0; current != null && i < presets.size(); i++) {
            if (presets.get(i).getPresetIdNumber() == current.getIDNumber()) {
                selectedIndex = i;
            }
        }
    }

    public void deletePreset(int position) {
        // selectedIndex is left unchanged, and the caller has to call notifyDataSetChanged.
        presets.remove(position);
    }

    @Override
    public int getCount() {
        return presets.size();
    }

    @Override
    public SimpleMachineProfile getItem(int position) {
        return presets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MachinePresetView view = convertView instanceof MachinePresetView
                ? (MachinePresetView) convertView : new MachinePresetView(activity, true);
        view.setNeedToAnimateDelegate(this);
        view.populateForProfile(getItem(position), position == selectedIndex);

        // With lastVisiblePosition 3 and needToAnimateIn set, rows 0 to 2 get (false,
        // ANIMATION_DURATION_MILLIS) and row 3 gets (true, ANIMATION_DURATION_MILLIS). Once the
        // flag is cleared, every row gets false and the dummy duration.
        boolean lastAnimated = position >= lastVisiblePosition;
        if (editMode) {
            view.showDeleteButton(needToAnimateIn && lastAnimated, needToAnimateIn
                    ? MachinePresetView.ANIMATION_DURATION_MILLIS : MachinePresetView.DUMMY_ANIMATION_DURATION);
        } else {
            view.hideDeleteButton(needToAnimateOut && lastAnimated, needToAnimateOut
                    ? MachinePresetView.ANIMATION_DURATION_MILLIS : MachinePresetView.DUMMY_ANIMATION_DURATION);
        }

        // A new listener on each bind captures this position, so a recycled view reports the row
        // it now shows. The listener field is read at click time, so it may be set after binding.
        view.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presetEditListener != null) {
                    presetEditListener.deletePreset(position);
                }
            }
        });
        return view;
    }

    @Override
    public void setNeedToAnimateIn() {
        needToAnimateIn = true;
    }

    @Override
    public void setNeedToAnimateOut() {
        needToAnimateOut = true;
    }

    @Override
    public void setDoNotAnimateIn() {
        needToAnimateIn = false;
    }

    @Override
    public void setDoNotAnimateOut() {
        needToAnimateOut = false;
    }
}
