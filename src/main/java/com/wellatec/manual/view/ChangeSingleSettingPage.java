/*
 * Shows one settings question with a single-choice list of its answers and Save and Cancel
 * buttons, and passes every user action to an optional ChangeSettingDelegate. The constructors
 * inflate the layout and connect the list to an adapter that shares the answers list. setQuestion
 * refills that list in place and refreshes the adapter. Tapping an answer marks it selected in the
 * adapter before the delegate hears of it; with no delegate set, buttons and taps only update the
 * view.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.adapter.AnswerAdapter;
import com.wellatec.manual.model.settings.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The UI for changing a single setting. Questions are displayed along with buttons
 * to save/cancel their answer.
 */
public class ChangeSingleSettingPage extends RelativeLayout {

    /**
     * Optional receiver of save, cancel and answer events; while it is null those events are
     * dropped.
     */
    private ChangeSettingDelegate delegate;
    private TextView questionLabel;
    private Button saveButton;
    private Button cancelButton;
    private ListView answerList;
    /**
     * The adapter is built with this same list object, so it must be changed in place rather than
     * replaced if the adapter is to see new answers.
     */
    private List<String> answers;
    private AnswerAdapter adapter;

    public ChangeSingleSettingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    public ChangeSingleSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public ChangeSingleSettingPage(Context context) {
        super(context);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views to this page, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.single_setting_question, this);

        questionLabel = (TextView) findViewById(R.id.question_label);

        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.handleSave();
                }
            }

        });

        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.handleCancel();
                }
            }

        });

        answerList = (ListView) findViewById(R.id.single_question_answer_list);
        answerList.setBackgroundColor(0xff0000);
        answers = new ArrayList<String>();
        adapter = new AnswerAdapter(answers, getContext());
        answerList.setAdapter(adapter);
        // Single-choice mode lets the ListView itself track one checked row.
        answerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        answerList.setOnItemClickListener(new AnswerSelectedListener());
    }

    public void setChangeSettingDelegate(ChangeSettingDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Clears the shared answers list, refills it from the question's answer array, then tells the
     * adapter to redraw. A question with three answers leaves exactly three rows, whatever was
     * shown before.
     */
    public void setQuestion(Question question) {
        answers.clear();
        answers.addAll(Arrays.asList(question.getAnswers()));

        if (questionLabel != null) {
            questionLabel.setText(question.getQuestion());
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class AnswerSelectedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter hears of the tapped row first, so the highlight moves even when no
            // delegate is set. The position is then passed on unchanged as the answer index.
            adapter.setSelectedIndex(position);

            if (delegate != null) {
                delegate.handleAnswerSelected(position);
            }
        }
    }

    /**
     * Indexes passed to handleAnswerSelected are row positions. They match positions in the
     * question's answer array because setQuestion fills the list in that order.
     */
    public interface ChangeSettingDelegate {
        public void handleAnswerSelected(int index);
        public void handleSave();
        public void handleCancel();
    }

}
