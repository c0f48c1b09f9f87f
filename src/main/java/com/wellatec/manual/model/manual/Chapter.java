package com.wellatec.manual.model.manual;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wellatec.manual.ManualApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable model of one chapter and its sub-chapters. A chapter is visible while any of its
 * sub-chapters is; "visible" indices count visible sub-chapters only.
 */
public class Chapter implements Parcelable {

    private String chapter;

    private SubChapter[] subchapters;

    public Chapter() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public Chapter(final Parcel in) {
        chapter = in.readString();
        final Parcelable[] parcelableArray = in.readParcelableArray(SubChapter.class.getClassLoader());
        if (parcelableArray != null) {
            subchapters = new SubChapter[parcelableArray.length];
            for (int i = 0; i < parcelableArray.length; i++) {
                subchapters[i] = (SubChapter) parcelableArray[i];
            }
        }
    }

    public String getChapter() {
        return chapter;
    }

    public SubChapter[] getSubchapters() {
        return subchapters;
    }

    public boolean isVisible() {
        return getVisibleSubchapters().length > 0;
    }

    public SubChapter[] getVisibleSubchapters() {
        final List<SubChapter> answer = new ArrayList<SubChapter>();
        for (final SubChapter sc : subchapters) {
            if (sc.isVisible()) {
                answer.add(sc);
            }
        }
        return answer.toArray(new SubChapter[answer.size()]);
    }

    /**
     * Null when index is not below the number of visible sub-chapters.
     */
    public SubChapter getVisibleSubChapterForIndex(final int index) {
        final SubChapter[] visible = getVisibleSubchapters();
        return index >= 0 && index < visible.length ? visible[index] : null;
    }

    /**
     * Position among visible sub-chapters, or -1.
     */
    public int getIndexOfSubChapter(final SubChapter subChapter) {
        final SubChapter[] visible = getVisibleSubchapters();
        for (int i = 0; i < visible.length; i++) {
            if (visible[i].equals(subChapter)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsSubChapter(final SubChapter subChapter) {
        for (final SubChapter sc : subchapters) {
            if (sc.equals(subChapter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The visible cards of the visible sub-chapters, in the order the card flipper shows them.
     */
    List<Card> getVisibleCards() {
        final List<Card> answer = new ArrayList<Card>();
        for (final SubChapter sc : getVisibleSubchapters()) {
            answer.addAll(sc.getVisibleCards());
        }
        return answer;
    }

    public int getVisibleCardCount() {
        return getVisibleCards().size();
    }

    public boolean allVisibleCardsCompleted() {
        for (final Card card : getVisibleCards()) {
            if (!card.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first unmet requirement of the visible sub-chapters, in order. Cards are checked only
     * with checkCards (see SubChapter.getUnmetRequirement). A sub-chapter whose requiredcardid
     * card has no setting yet reports CONTROL_ROD: its cards depend on that card's value.
     *
     * @param checkCards         also check each sub-chapter's cards
     * @param isQuestionAnswered boolean flag if questions have been answered
     * @param isSetupComplete    boolean flag if setup is complete
     */
    public Card.UnmetRequirement getUnmetRequirement(final boolean checkCards, final boolean isQuestionAnswered,
                                                     final boolean isSetupComplete) {
        for (final SubChapter sc : getVisibleSubchapters()) {
            Card.UnmetRequirement answer = sc.getUnmetRequirement(checkCards && isQuestionAnswered, isSetupComplete);
            if (answer == Card.UnmetRequirement.NONE && !TextUtils.isEmpty(sc.getRequiredcardid())
                    && ManualApplication.getModelManager().getConfiguration().getCardSetting(sc.getRequiredcardid()) == null) {
                answer = Card.UnmetRequirement.CONTROL_ROD;
            }
            if (answer != Card.UnmetRequirement.NONE) {
                return answer;
            }
        }
        return Card.UnmetRequirement.NONE;
    }

    @Override
    public String toString() {
        return chapter;
    }

    /**
     * Equality rests only on the chapter title, like SubChapter, so a chapter restored from a
     * parcel still matches the one in the manual.
     */
    @Override
    public boolean equals(final Object o) {
        return o instanceof Chapter && ((Chapter) o).getChapter().equals(getChapter());
    }

    @Override
    public int hashCode() {
        return chapter.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapter);
        dest.writeParcelableArray(subchapters, flags);
    }

    public static final Parcelable.Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter[] newArray(final int size) {
            return new Chapter[size];
        }

        @Override
        public Chapter createFromParcel(final Parcel source) {
            return new Chapter(source);
        }
    };
}
