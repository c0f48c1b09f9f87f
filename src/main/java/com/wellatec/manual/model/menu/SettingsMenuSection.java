/*
 * Builds the settings menu section from the manual's questions: each question with no attribute,
 * or already answered, becomes a row showing its title and selected answer. createView inflates
 * its own layout instead of the base section frame, wires a change-preset button to
 * ChangePresetDelegate and each row to ChangeSettingsDelegate with that row's Question. Both
 * delegates are read at click time, so they can be set after the view is built. Rows show the
 * answer text stored when the section was constructed.
 */
package com.wellatec.manual.model.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.settings.Question;

import java.util.Locale;

public class SettingsMenuSection extends MenuSection {

    public interface ChangeSettingsDelegate {
        void changeSettings(Question question);
    }

    public interface ChangePresetDelegate {
        void changePreset();
    }

    private ChangeSettingsDelegate changeSettingsDelegate;
    private ChangePresetDelegate changePresetDelgate;

    private Button changePreset;
    private Button changeSettings;

    /**
     * questions must not be null; an empty array gives a section with only the change-preset
     * button.
     */
    public SettingsMenuSection(Question[] questions) {
        for (Question q : questions) {
            //Only show questions without an attribute or with an answer
            if(TextUtils.isEmpty(q.getQattribute()) || q.isAnswered()) {
                SettingsItem item = new SettingsItem();
                String title = "";
                // The label is preferred; the identifier is the fallback when the label is empty
                // or null.
                if (!TextUtils.isEmpty(q.getLabel())) {
                    title = q.getLabel();
                } else {
                    title = q.getIdentifier();
                }
                // Upper-cases only the first character in the device locale, e.g. "color" becomes
                // "Color"; an empty fallback identifier would make substring(0,1) throw.
                title = title.substring(0,1).toUpperCase(Locale.getDefault()) + title.substring(1);
                item.setQuestion(q);
                item.setTitle(title);
                // The answer text is stored on the item now; createItemView shows this stored
                // choice rather than asking the Question again.
                item.setChoice(q.getSelectedAnswer());
                this.getItems().add(item);
            }
        }
    }

    public void setChangeSettingsDelegate(ChangeSettingsDelegate delegate) {
        this.changeSettingsDelegate = delegate;
    }

    public void setChangePresetDelgate(ChangePresetDelegate delgate) {
        this.changePresetDelgate = delgate;
    }

    @Override
    public View createView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.settings_menu_section, null);
        TextView settingsLabel = (TextView) view.findViewById(R.id.settings_label);
        settingsLabel.setText(getTitle());

        // The change-preset button comes from the layout once, whatever the item count.
        changePreset = (Button) view.findViewById(R.id.change_preset);
        changePreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changePresetDelgate != null) {
                    changePresetDelgate.changePreset();
                }
            }
        });

        LinearLayout mainContainer = (LinearLayout) view.findViewById(R.id.settings_container);
        for (int i = 0; i < getItems().size(); i++) {
            // Kept in a final local so each row's listener captures its own Question.
            final Question question = ((SettingsItem)getItems().get(i)).getQuestion();
            // Calls this class's private createItemView(position, inflater), not the base helper,
            // because each row needs separate question and answer labels.
            View itemView = this.createItemView(i,mInflater);
            // The whole row view takes the click, not a button inside it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeSettingsDelegate != null) {
                        changeSettingsDelegate.changeSettings(question);
                    }
                }
            });
            mainContainer.addView(itemView);

        }

        return view;
    }

    /**
     * Assumes the item at position is a SettingsItem, as the constructor adds.
     */
    private View createItemView(int position, LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.settings_menu_item, null);
        TextView questionLabel = (TextView) view.findViewById(R.id.question_label);
        TextView answerLabel = (TextView) view.findViewById(R.id.answer_label);
        SettingsItem item = (SettingsItem)getItems().get(position);
        questionLabel.setText(item.getTitle());
        answerLabel.setText(item.getChoice());

        return view;
    }

}
