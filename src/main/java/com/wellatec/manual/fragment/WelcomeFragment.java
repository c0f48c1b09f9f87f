/*
 * Shows the manual's welcome screen: a splash image above a list of sections fetched from the
 * model manager, plus optional icon glossary, DTC lookup and notebook entries appended locally.
 * onCreateView builds the list and resets the current card, chapter and section markers to -1. The
 * enter animation hides the action bar while it runs; when it ends, the bar is animated back and
 * the list slides up, after which the activity may show its first-use dialog. Taps open the
 * matching fragment through MainActivity.replaceFragment, and sections that need setup first show
 * a setup dialog whose save callback continues navigation.
 */
package com.wellatec.manual.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.SectionAdapter;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.QuestionSaveObserver;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.DTCLookupSection;
import com.wellatec.manual.model.manual.IconGlossarySection;
import com.wellatec.manual.model.manual.NotebookSection;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends Fragment {

    public static boolean showDialog = true;
    /**
     * Header and footer spacers are inflated from the same layout and wrap the section rows, which
     * is why click positions are offset by one.
     */
    ViewGroup listHeaderSpacer;
    ViewGroup listFooterSpacer;
    ListView sectionListView;
    public static final String TAG = "WelcomeFragment";
    /**
     * Backing list handed to the adapter; displaySections refills this same instance, so it must
     * never be reassigned after the adapter is built.
     */
    private List<Section> sections;

    private ImageView welcomeImage;

    private SectionAdapter adapter;

    /**
     * Runs on every start, so the notebook bar and back button stay hidden whenever the welcome
     * screen returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        Analytics.reportScreenToAnalytics(WelcomeFragment.class.getCanonicalName());
        ((MainActivity) getActivity()).disableNotebookBar();
        ((MainActivity)getActivity()).hideBackButton();
    }

    /**
     * All setup is skipped while the activity is finishing, which leaves the list, adapter and
     * sections fields null and returns a bare inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.welcome, container, false);

        if (!getActivity().isFinishing()) {
            sectionListView = (ListView) view.findViewById(R.id.section_list);
            if (!IndustryUtility.isAg()) {
                sectionListView.setBackgroundColor(Color.BLACK);
            }
            welcomeImage = (ImageView) view.findViewById(R.id.welcome_image);

            welcomeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.splash));

            sections = new ArrayList<Section>();
            // The adapter shares the sections list, so later in-place changes show up after
            // notifyDataSetChanged.
            adapter = new SectionAdapter(sections, getActivity());

            sectionListView.setAdapter(adapter);
            sectionListView.setOnItemClickListener(new SectionItemClickListener());

            // Adding the header makes list position 0 the spacer, and the click listener subtracts
            // one to map positions back to section indices.
            listHeaderSpacer = (ViewGroup) inflater.inflate(
                    R.layout.section_list_header, sectionListView, false);
            sectionListView.addHeaderView(listHeaderSpacer);

            listFooterSpacer = (ViewGroup) inflater.inflate(
                    R.layout.section_list_header, sectionListView, false);
            sectionListView.addFooterView(listFooterSpacer);
            getActivity().setTitle(getResources().getString(R.string.welcome));

            ((MainActivity) getActivity()).setActionbarWelcomeMode();

            // Sections arrive through this callback and go to displaySections, which replaces the
            // list contents and appends the extra entries.
            ManualApplication.getModelManager().getManualSections(
                    new ManualModelManager.SectionRequester() {
                        @Override
                        public void receiveSections(Section[] sections) {
                            displaySections(sections);
                        }
                    });

            // Reset current position markers when we return to the welcome screen
            ManualApplication.getModelManager().setCurrentCard(-1);
            ManualApplication.getModelManager().setCurrentSubChapter(-1);
            ManualApplication.getModelManager().setCurrentChapter(-1);
            ManualApplication.getModelManager().setCurrentSection(-1);
        } else {
            Log.e(WelcomeFragment.class.getCanonicalName(), "Main activity is in the process of finishing most likely due to mid-session language change, no fragments may be created at this time");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setActionbarWelcomeMode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).setActionbarStandardMode();
    }

    /**
     * Falls back to inflating nextAnim when the base class gives no animator; if nextAnim is 0 as
     * well, no listener is attached and animateSections never runs from here.
     */
    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        Animator animator = super.onCreateAnimator(transit, enter, nextAnim);
        if(animator == null && nextAnim != 0) {
            animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        }

        // Null when hosted by another activity, which disables every action bar call in the
        // listener below.
        final MainActivity mainActivity = (getActivity() instanceof MainActivity) ? ((MainActivity) getActivity()) : null;

        if(animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if(mainActivity != null && enter)
                    {
                        mainActivity.hideActionBar();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only entering transitions restore the action bar and slide in the list, and
                    // the slide is skipped if the activity is already finishing.
                    if(enter && mainActivity != null) {
                       mainActivity.animateActionBar();
                        if (!mainActivity.isFinishing()) {
                            animateSections();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
        }

        return animator;
    }

    private void animateSections() {
        // Starts the list two heights below its place, for example 1600 px down for an 800 px
        // list, then slides it to 0 over 300 ms with deceleration.
        sectionListView.setTranslationY(sectionListView.getHeight() * 2);
        sectionListView.setVisibility(View.VISIBLE);
        sectionListView.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The first-use setup dialog is requested only after the slide finishes, so it
                // appears over a settled list.
                if(getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showSetupImplementDialogIfFirstUse();
                }
            }
        });
    }

    /**
     * Model sections are copied first, keeping their indices equal to the positions passed to
     * setCurrentSection; the glossary, DTC and notebook entries follow in that fixed order.
     */
    private void displaySections(Section[] sections) {
        this.sections.clear();

        for(Section sect : sections) {
            this.sections.add(sect);
        }

        ManualModelManager model = ManualApplication.getModelManager();
        if (model.doesIconGlossaryExist()) {
            IconGlossarySection icon = new IconGlossarySection();
            icon.setSection(getString(R.string.icon_glossary));
            this.sections.add(icon);
        }

        if (model.doesDTCLookupExist()) {
            DTCLookupSection dtc = new DTCLookupSection();
            dtc.setSection(getString(R.string.dtc_lookup));
            this.sections.add(dtc);
        }

        // Add the notebook section
        MainActivity mainActivity = new MainActivity();
        if(!mainActivity.notebookDisableFlag){
            NotebookSection notebook = new NotebookSection();
            notebook.setSection(getString(R.string.notebook));
            this.sections.add(notebook);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Displays the profile setup screen with the given answered delegate,
     * and as a requirement check
     */
    public void showSetupForRequirementDialog(final SectionFragment.RequiredSetupCompleteDelegate delegate) {
        // The static flag stops a second setup dialog from opening while one is already showing.
        if (!SpecifyImplementDialogFragment.isShowingDialog) {
            SpecifyImplementDialogFragment implement = new SpecifyImplementDialogFragment();
            implement.setFirstTime(false);
            implement.setCancelable(true);
            implement.setForRequirement(true);
            implement.setQuestionAnswerDelegate((MainActivity) getActivity());
            implement.setQuestionSaveObserver(new QuestionSaveObserver() {
                @Override
                public void notifyQuestionsSaved(Question[] questions) {
                    // Stops at the first question whose selected index is -1; for example indices
                    // 0, -1, 2 give false at the second question, and an empty array leaves the
                    // flag false, so the delegate is not called.
                    boolean allQuestionsAnswered = false;
                    for (Question question : questions) {
                        allQuestionsAnswered = question.getSelectedAnswerIndex() != -1;
                        if (!allQuestionsAnswered) {
                            break;
                        }
                    }

                    if (delegate != null && allQuestionsAnswered) {
                        delegate.handleSetupCompete();
                    }
                }
            });
            implement.show(getFragmentManager(), null);
        }
    }

    /**
     * Expects an index into sections with the header offset already removed; the same index is
     * stored as the current section before the fragment is swapped in.
     */
    private void navigateToSectionAtPosition(int positionInWelcomeListView) {
        Section selectedSect = sections.get(positionInWelcomeListView);
        ManualApplication.getModelManager().setCurrentSection(positionInWelcomeListView);

        SectionFragment sectionFragment = new SectionFragment();
        sectionFragment.setSection(selectedSect);
        ((MainActivity) getActivity()).replaceFragment(sectionFragment, "SectionFragment");
    }

    /**
     * True as soon as any chapter reports SETUP as its unmet requirement; a section with null
     * chapters never needs the dialog.
     */
    private boolean sectionRequiresSetupDialog(Section section) {
        Chapter [] chapters = section.getChapters();
        if (chapters == null)
            return false;

        for( Chapter chapter : chapters )
        {
            boolean isSetup = chapter.getUnmetRequirement(true, true , false) == Card.UnmetRequirement.SETUP ;
            if( isSetup )
                return true;
        }
        return false;
    }

    private class SectionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Position 0 is the header view, so section indices are shifted by one.
            if (position > 0 && (position) <= sections.size()) {
                int index = position - 1;
                Section section = sections.get(index);

                boolean isSetup = ManualApplication.getModelManager()
                        .getSetupQuestionsAnswered();

                // The notebook and DTC lookup always open directly; the icon glossary waits only
                // on whether setup questions are answered, and other sections also require a
                // chapter that needs setup.
                if( section instanceof NotebookSection ){
                    ((MainActivity) getActivity()).replaceFragment(new NotebookFragment(), "NotebookFragment");
                }
                else if (section instanceof IconGlossarySection) {
                    if( isSetup )
                        ((MainActivity)getActivity()).replaceFragment(new IconGlossaryFragment(), IconGlossaryFragment.TAG);
                    else {
                        // The glossary fragment is created now but shown only if the setup dialog
                        // later reports all questions answered.
                        showSetupDialog(new IconGlossaryFragment(), IconGlossaryFragment.TAG);
                    }

                } else if (section instanceof DTCLookupSection) {
                        ((MainActivity)getActivity()).replaceFragment(new DTCLookupFragment(), DTCLookupFragment.TAG);
                } else {    // Check any items inside section
                    if( !isSetup && sectionRequiresSetupDialog(section))
                        showSetupDialog(index);
                    else
                        navigateToSectionAtPosition(index);
                }
            }
        }
    }

    /**
     * Defers navigation to the given section index until setup completes.
     */
    private void showSetupDialog(final int sectionPositionOnCompletion) {

        showSetupForRequirementDialog(new SectionFragment.RequiredSetupCompleteDelegate() {
            @Override
            public void handleSetupCompete() {
              navigateToSectionAtPosition(sectionPositionOnCompletion);
            }
        });
    }

    /**
     * Defers showing an already built fragment under the given tag until setup completes.
     */
    private void showSetupDialog(final Fragment fragmentToShowOnCompletion, final String tag) {

        showSetupForRequirementDialog(new SectionFragment.RequiredSetupCompleteDelegate() {
            @Override
            public void handleSetupCompete() {
                ((MainActivity)getActivity()).replaceFragment(fragmentToShowOnCompletion, tag);
            }
        });
    }
}
