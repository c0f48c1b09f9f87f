/*
 * Shows the dialog that follows a finished chapter and forwards the user's choice to a
 * NextChapterDelegate before dismissing itself. When the model manager reports the last chapter of
 * the current section, only a got-it button and a section message appear; otherwise yes and
 * not-now buttons and a message naming the finished and next chapters. The caller sets the chapter
 * and delegate before showing it. After recreation the chapter comes back from the saved state and
 * the delegate from the target fragment.
 */
package com.wellatec.manual.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.utils.Analytics;

public class ChapterCompleteDialogFragment extends DialogFragment
{
    public static final String TAG = "ChapterCompleteDialogFragment";
    private static final String CHAPTER_KEY = "chapter";
    /**
     * Must be set before the view is created; the section, the label text and the analytics report
     * are all derived from it.
     */
    private Chapter completedChapter;
    private NextChapterDelegate delegate = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A recreated dialog gets back its chapter, and its delegate from the target fragment.
        if (savedInstanceState != null)
        {
            completedChapter = savedInstanceState.getParcelable(CHAPTER_KEY);
            // The cast throws if the target fragment does not implement NextChapterDelegate; a
            // missing target leaves the delegate null, which every button handler tolerates.
            delegate = (NextChapterDelegate) getTargetFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the chapter when the system recreates the dialog; the
        // delegate is not saved and comes back only through the target fragment.
        outState.putParcelable(CHAPTER_KEY, completedChapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Section section = ManualApplication.getModelManager().getSectionForChapter(completedChapter);
        View root = inflater.inflate(R.layout.chapter_complete, container, false);
        Button yesButton = (Button) root.findViewById(R.id.yes);
        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each button notifies the delegate only if one is set, and dismisses the dialog
                // either way.
                if (delegate != null)
                {
                    delegate.goToNextChapter();
                }

                dismiss();
            }
        });

        Button notNowButton = (Button) root.findViewById(R.id.not_now);
        notNowButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (delegate != null)
                {
                    delegate.returnToChapterList();
                }

                dismiss();
            }
        });

        Button gotItButton = (Button) root.findViewById(R.id.got_it);
        gotItButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (delegate != null)
                {
                    delegate.goToHome();
                }

                dismiss();
            }
        });

        TextView completionLabel = (TextView) root.findViewById(R.id.completion_label);

        // Decided by the model manager's current position, not by completedChapter itself.
        if (ManualApplication.getModelManager().onLastChapterOfCurrentSection())
        {
            notNowButton.setVisibility(View.GONE);
            yesButton.setVisibility(View.GONE);
            gotItButton.setVisibility(View.VISIBLE);

            String labelFormat = getResources().getString(R.string.section_completion_format);
            // The section format gets one argument, the section name, while the chapter format
            // below gets the finished and the next chapter names.
            completionLabel.setText(String.format(labelFormat, section.getSection()));
        }
        else
        {
            notNowButton.setVisibility(View.VISIBLE);
            yesButton.setVisibility(View.VISIBLE);
            gotItButton.setVisibility(View.GONE);

            String labelFormat = getResources().getString(R.string.chapter_completion_format);
            // Only reached when this is not the last chapter of the section, so a next chapter is
            // expected here.
            Chapter nextChapter = ManualApplication.getModelManager().getNextChapter(completedChapter);
            completionLabel.setText(String.format(labelFormat, completedChapter.getChapter(), nextChapter.getChapter()));
        }

        // Reported each time the view is created, including after recreation.
        Analytics.reportChapterCompletion(section.getSection(), completedChapter.getChapter());
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    public void setCompletedChapter(Chapter completedChapter)
    {
        this.completedChapter = completedChapter;
    }

    /**
     * Assign a class to receive the callback from this dialog when the user has completed the current chapter
     *
     * @param delegate
     */
    public void setNextChapterDelegate(NextChapterDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Callback interface for the NextChapterDelegate
     */
    public interface NextChapterDelegate
    {
        /**
         * Called when the user taps the "yes" button of the dialog.
         */
        public void goToNextChapter();

        /**
         * Called when the user taps the "not now" button of the dialog.
         */
        public void returnToChapterList();

        /**
         * Called when the user taps the "got it" button, which is shown only when the completed chapter is the last
         * chapter of the current section.
         */
        public void goToHome();
    }
}
