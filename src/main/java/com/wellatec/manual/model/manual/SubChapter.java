package com.wellatec.manual.model.manual;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wellatec.manual.model.SpecialCardDataStore;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parcelable model of one sub-chapter and its cards. Its own visibility and its cards' visibility
 * are recomputed by filterForAttributes and filterForDecisions.
 */
public class SubChapter implements Parcelable {

    private String subchapter;
    private String subtitle;
    private String scattribute;

    private String requiredcardid;

    private Card[] cards;

    private boolean visible = true;

    public String getSubchapter() {
        return subchapter;
    }

    public void setSubchapter(String subchapter) {
        this.subchapter = subchapter;
    }

    public Card[] getCards() {
        return cards;
    }

    public void setCards(Card[] cards) {
        // Stores a copy of the array, so later changes to the caller's array do not reach this
        // sub-chapter.
        this.cards = cards.clone();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRequiredcardid() {
        return requiredcardid;
    }

    public void setRequiredcardid(String requiredcardid) {
        this.requiredcardid = requiredcardid;
    }

    public String getScattribute() {
        return scattribute;
    }

    public void setScattribute(String scattribute) {
        this.scattribute = scattribute;
    }

    public SubChapter() {
    }

    /**
     * Rebuild a SubChapter from a parcel
     *
     * @param in parcel input value
     */
    public SubChapter(final Parcel in) {
        // Read order must match writeToParcel exactly: subchapter, scattribute, subtitle,
        // requiredcardid, then cards. visible is not parcelled, so a rebuilt SubChapter starts
        // visible.
        this.subchapter = in.readString();
        this.scattribute = in.readString();
        this.subtitle = in.readString();
        this.requiredcardid = in.readString();
        // readParcelableArray returns Parcelable[], not Card[], so each element is cast on its
        // own. When the array is null, cards stays null.
        final Parcelable[] parcelableArray = in.readParcelableArray(Card.class.getClassLoader());
        if (parcelableArray != null) {
            this.cards = new Card[parcelableArray.length];
            for (int i = 0; i < parcelableArray.length; i++) {
                this.cards[i] = (Card) parcelableArray[i];
            }
        }
    }

    @Override
    public String toString() {

        return subchapter;
    }

    /**
     * See if two objects are equal
     *
     * @param o the Object to which we are comparing
     * @return boolean if the objects are the same
     */
    @Override
    public boolean equals(final Object o) {
        // Equality rests only on the subchapter title, matching hashCode. Two sub-chapters with
        // the same title are equal whatever their cards.
        if (o instanceof SubChapter) {
            final SubChapter tester = (SubChapter) o;
            return tester.getSubchapter().equals(getSubchapter());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return subchapter.hashCode();
    }

    /**
     * Returns a list of all the visible Cards in this SubChapter
     *
     * @return list of all Cards that are visible
     */
    public List<Card> getVisibleCards() {
        // Returns an empty list while the sub-chapter itself is hidden, even if some cards are
        // flagged visible.
        final List<Card> answer = new ArrayList<Card>();

        if (isVisible()) {
            for (final Card c : getCards()) {
                if (c.isVisible()) {
                    answer.add(c);
                }
            }
        }

        return answer;
    }

    /**
     * Upper bound on how many cards can be shown. Visible NONE and QUESTION cards count once. For
     * a visible question still NOT_CHOSEN, the larger of its YES and NO branch sizes is added when
     * the group ends. Example: unanswered question, 2 YES and 3 NO cards, then one NONE card gives
     * 1 + max(3, 2) + 1 = 5.
     */
    public int getMaximumCardCount() {
        int answer = 0;

        int yesCount = 0;
        int noCount = 0;
        boolean decisionPairActive = false;
        Card.DecisionChoice decision = Card.DecisionChoice.NOT_CHOSEN;
        for (int i = 0; i < getCards().length; i++) {
            final Card card = getCards()[i];
            switch (card.getDecisionType()) {
                case NONE:
                    // A NONE card closes any open decision group, so the pending branch size is
                    // added before this card is counted.
                    if (decisionPairActive) {
                        if (decision == Card.DecisionChoice.NOT_CHOSEN) {
                            answer += Math.max(noCount, yesCount);
                        }
                        decisionPairActive = false;
                    }
                    if (card.isVisible()) {
                        answer++;
                    }
                    break;
                case QUESTION:
                    // A new question closes the previous group the same way before starting its
                    // own.
                    if (decisionPairActive) {
                        if (decision == Card.DecisionChoice.NOT_CHOSEN) {
                            answer += Math.max(noCount, yesCount);
                        }
                        decisionPairActive = false;
                    }
                    if (card.isVisible()) {
                        answer++;
                        yesCount = 0;
                        noCount = 0;
                        decision = card.getDecisionChoice();
                        decisionPairActive = true;
                    } else {
                        yesCount = 0;
                        noCount = 0;
                    }
                    break;
                case YES:
                    // Once a branch is chosen, only its visible cards count and cards of the other
                    // branch are skipped.
                    if (decision == Card.DecisionChoice.YES) {
                        if (card.isVisible()) {
                            answer++;
                        }
                    } else if (decision == Card.DecisionChoice.NOT_CHOSEN) {
                        yesCount++;
                    }
                    break;
                case NO:
                    if (decision == Card.DecisionChoice.NO) {
                        if (card.isVisible()) {
                            answer++;
                        }
                    } else if (decision == Card.DecisionChoice.NOT_CHOSEN) {
                        noCount++;
                    }
                    break;
                default:
                    break;
            }

        }
        // Closes a decision group still open at the end of the card list.
        if (decisionPairActive && decision == Card.DecisionChoice.NOT_CHOSEN) {
            answer += Math.max(noCount, yesCount);
        }
        return answer;
    }

    /**
     * Determine if all cards in the sub chapter are completed
     *
     * @return boolean if all cards are completed
     */
    public boolean isComplete() {
        boolean answer = false;
        // A sub-chapter with no visible cards reports not complete, never vacuously complete.
        if (getVisibleCardCount() != 0) {
            answer = true;
            for (final Card card : getCards()) {
                if (card.isVisible()) {
                    answer = answer && card.isCompleted();
                    // Stops at the first visible card that is not completed.
                    if (!answer) {
                        break;
                    }
                }
            }
        }
        return answer;
    }

    /**
     * Return number of visible cards in the Sub chapter
     *
     * @return int number of visible cards
     */
    public int getVisibleCardCount() {
        int answer = 0;
        for (final Card card : getCards()) {
            if (card.isVisible()) {
                answer++;
            }
        }

        return answer;
    }

    /**
     * Position among visible cards only, matched with Card.equals. Returns -1 for a hidden or
     * absent card. Each step rescans the card array.
     */
    public int getIndexOfCard(final Card card) {
        int answer = -1;

        for (int i = 0; i < getVisibleCardCount(); i++) {
            if (getVisibleCardForIndex(i).equals(card)) {
                answer = i;
                break;
            }
        }

        return answer;
    }

    /**
     * Return visible card at index specified
     * Note: index should be in the range [0,numberOfVisibleCards)
     *
     * @param index int location of Card wanted
     * @return Card at index
     */
    public Card getVisibleCardForIndex(final int index) {
        // Returns null when index is negative or not below the visible card count.
        Card answer = null;

        int cardCount = -1;
        for (final Card card : getCards()) {
            if (card.isVisible()) {
                cardCount++;
                if (cardCount == index) {
                    answer = card;
                    break;
                }
            }
        }

        return answer;
    }

    /**
     * This is the master model filter == iterate through the cards, determine which
     * cards are visible at this moment based on their attributes and all answered QDefs in the
     * manual
     *
     * @param allQuestions array of all Question in manual
     * @param overrides    current Device setup settings
     */
    public void filterForAttributes(final Question[] allQuestions, final Map<String, LocalSetting> overrides) {
        boolean isVisible = true;
        // An empty attribute or one starting with "decision" leaves the sub-chapter visible. Cards
        // are still filtered either way.
        if (!TextUtils.isEmpty(this.scattribute) && !scattribute.startsWith("decision")) {
            // Each ';' clause has the form id=answer[,answer...], and every clause must pass.
            // Example: "a=x,y;b=z" is visible only when a is x or y and b is z.
            final String[] parts = this.scattribute.split(";");
            final boolean[] filterResult = new boolean[parts.length];
            for (int i = 0; i < parts.length; i++) {
                final String[] qdefAnswers = parts[i].split("=");
                // A clause that splits to nothing, such as "=" alone, counts as passing.
                if (qdefAnswers.length > 0) {

                    qdefAnswers[0] = qdefAnswers[0].trim();
                    boolean isQidDefined = false;
                    if (allQuestions != null) {
                        for (final Question q : allQuestions) {
                            // Only questions with a selected answer (index >= 0) are matched. The
                            // first one whose identifier equals the trimmed id decides the clause.
                            if (qdefAnswers.length > 1 && q.getSelectedAnswerIndex() >= 0 && qdefAnswers[0].equals(q.getIdentifier())) {
                                isQidDefined = true;
                                final String[] answers = qdefAnswers[1].split(",");
                                for (final String ans : answers) {
                                    // Both sides are trimmed before comparing, and any listed
                                    // answer that matches passes the clause.
                                    filterResult[i] = q.isAnswered() && ans.trim().equals(q.getSelectedAnswer().trim());
                                    if (filterResult[i]) {
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                    }
                    // A clause naming an unknown or unanswered question does not hide the
                    // sub-chapter.
                    if (!isQidDefined) {
                        filterResult[i] = true;
                    }
                } else {
                    filterResult[i] = true;
                }
            }

            isVisible = true;
            for (final boolean test : filterResult) {
                isVisible = isVisible && test;
            }
        }
        // Cards are filtered even when the sub-chapter is hidden, so their flags stay current.
        for (final Card c : getCards()) {
            c.filterForAttributes(allQuestions, overrides);
        }

        this.setVisible(isVisible);
    }

    /**
     * Check for any unmet requirements for the Cards in this SubChapter
     * The order of checking is:
     * 1. Sub-Chapter attributes
     * 2. Look at each Card's attributes individually
     *
     * @param isQuestionAnswered boolean flag if questions have been answered
     * @param isSetupComplete    boolean flag if setup is complete
     * @return UnmetRequirement
     */
    public Card.UnmetRequirement getUnmetRequirement(final boolean isQuestionAnswered, final boolean isSetupComplete) {
        Card.UnmetRequirement answer = Card.UnmetRequirement.NONE;
        // A non-decision attribute depends on setup. Until setup is complete this reports SETUP
        // and skips the cards.
        if (!TextUtils.isEmpty(this.scattribute) && !this.scattribute.startsWith("decision")) {
            if (!isSetupComplete) {
                answer = Card.UnmetRequirement.SETUP;
            } else {
                answer = Card.UnmetRequirement.NONE;
            }

        }
        // Now check cards
        if (answer == Card.UnmetRequirement.NONE && isQuestionAnswered) {
            // Cards are checked only when questions are answered, and the first card with an unmet
            // requirement decides the result.
            for (final Card c : getCards()) {
                answer = c.getUnmetRequirement(isSetupComplete);
                if (answer != Card.UnmetRequirement.NONE) {
                    break;
                }
            }
        }

        return answer;
    }

    /**
     * Each sub-chapter may contain 1 or more cards with decision logic attached.
     * This section iterates these cards and sets visibility flags
     */
    public void filterForDecisions() {
        // Cards before the first QUESTION keep their visibility. After it, YES/NO cards show only
        // when the current choice matches. NONE and QUESTION cards hide while that choice is
        // NOT_CHOSEN.
        if (getCards() != null) {
            Card.DecisionChoice lastQuestionAnswer = Card.DecisionChoice.NOT_APPLICABLE;
            boolean inDecisionBranch = false;
            for (final Card c : getCards()) {
                if (inDecisionBranch) {
                    switch (c.getDecisionType()) {
                        case NONE:
                            c.setVisible(lastQuestionAnswer != Card.DecisionChoice.NOT_CHOSEN);
                            // A NONE card resets the choice to NOT_APPLICABLE, so following NONE
                            // and QUESTION cards show and YES/NO cards hide.
                            lastQuestionAnswer = Card.DecisionChoice.NOT_APPLICABLE;
                            break;
                        case QUESTION:
                            c.setVisible(lastQuestionAnswer != Card.DecisionChoice.NOT_CHOSEN);
                            if (c.isVisible()) {
                                lastQuestionAnswer = c.getDecisionChoice();
                            }
                            break;
                        case NO:
                            c.setVisible(lastQuestionAnswer == Card.DecisionChoice.NO);
                            break;
                        case YES:
                            c.setVisible(lastQuestionAnswer == Card.DecisionChoice.YES);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (c.getDecisionType() == Card.DecisionType.QUESTION) {
                        lastQuestionAnswer = c.getDecisionChoice();
                        // The first question is always shown and starts decision handling.
                        c.setVisible(true);
                        inDecisionBranch = true;
                    }
                }

            }
        }

    }

    /**
     * This method forwards to each Card in this SubChapter so that they can
     * check any vars() in their attributes on in their bodies and extract the
     * necessary information
     *
     * @param store SpecialCardDataStore to store any extracted vars()
     */
    public void parseSpecialCardTypes(final SpecialCardDataStore store) {
        for (final Card card : getCards()) {
            card.parseSpecialCardTypes(store);
        }
        // Runs after every card has parsed, and overwrites card visibility from the decision
        // rules.
        filterForDecisions();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Write this SubChapter to a parcel
     *
     * @param dest  Parcel input
     * @param flags int flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor. visible is not written.
        dest.writeString(this.subchapter);
        dest.writeString(this.scattribute);
        dest.writeString(this.subtitle);
        dest.writeString(this.requiredcardid);
        dest.writeParcelableArray(this.getCards(), flags);
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<SubChapter> CREATOR = new Creator<SubChapter>()
    {
        @Override
        public SubChapter[] newArray(final int size)
        {
            return new SubChapter[size];
        }

        @Override
        public SubChapter createFromParcel(final Parcel source)
        {
            return new SubChapter(source);
        }
    };
}
