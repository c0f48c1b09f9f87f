package com.wellatec.manual.model.manual;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.model.settings.CardCompleteSetting;
import com.wellatec.manual.model.settings.CardSetting;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.ManualConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable model of one manual section and its chapters. "Visible" indices count visible
 * chapters only. Card progress rules work within the chapter that holds the card.
 */
public class Section implements Parcelable {

    private String section;

    private Chapter[] chapters;

    public Section() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public Section(final Parcel in) {
        section = in.readString();
        final Parcelable[] parcelableArray = in.readParcelableArray(Chapter.class.getClassLoader());
        if (parcelableArray != null) {
            chapters = new Chapter[parcelableArray.length];
            for (int i = 0; i < parcelableArray.length; i++) {
                chapters[i] = (Chapter) parcelableArray[i];
            }
        }
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Null for the sections that hold no chapters (glossary, DTC lookup, notebook).
     */
    public Chapter[] getChapters() {
        return chapters;
    }

    private List<Chapter> getVisibleChapters() {
        final List<Chapter> answer = new ArrayList<Chapter>();
        if (chapters != null) {
            for (final Chapter c : chapters) {
                if (c.isVisible()) {
                    answer.add(c);
                }
            }
        }
        return answer;
    }

    public int getVisibleChapterCount() {
        return getVisibleChapters().size();
    }

    /**
     * Null when index is not below the visible chapter count.
     */
    public Chapter getVisibleChapterForIndex(final int index) {
        final List<Chapter> visible = getVisibleChapters();
        return index >= 0 && index < visible.size() ? visible.get(index) : null;
    }

    public boolean containsChapter(final Chapter chapter) {
        return getChapterIndex(chapter) >= 0;
    }

    private int getChapterIndex(final Chapter chapter) {
        for (int i = 0; chapters != null && i < chapters.length; i++) {
            if (chapters[i].equals(chapter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first visible chapter after the given one, or null when it is the last or not in this
     * section.
     */
    public Chapter getNextChapter(final Chapter chapter) {
        final int index = getChapterIndex(chapter);
        for (int i = index + 1; index >= 0 && i < chapters.length; i++) {
            if (chapters[i].isVisible()) {
                return chapters[i];
            }
        }
        return null;
    }

    /**
     * The visible cards of the visible chapter holding the card (id matched ignoring case), or
     * null.
     */
    private List<Card> getChapterCardsHolding(final String cardIdentifier) {
        for (final Chapter chapter : getVisibleChapters()) {
            final List<Card> cards = chapter.getVisibleCards();
            for (final Card card : cards) {
                if (card.getCardId().equalsIgnoreCase(cardIdentifier)) {
                    return cards;
                }
            }
        }
        return null;
    }

    /**
     * True when every visible card before this one in its chapter is completed, so this card may
     * be checked. A card not found counts as checked through.
     */
    public boolean checkedThroughCard(final String cardIdentifier) {
        final List<Card> cards = getChapterCardsHolding(cardIdentifier);
        if (cards != null) {
            for (final Card card : cards) {
                if (card.getCardId().equalsIgnoreCase(cardIdentifier)) {
                    break;
                }
                if (!card.isCompleted()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removes the check mark of every visible card after this one in its chapter. Choices made
     * on decision, table, slider and local-setting cards are kept.
     */
    public void unCompleteCardsAfter(final String cardIdentifier) {
        final List<Card> cards = getChapterCardsHolding(cardIdentifier);
        if (cards != null) {
            final ManualConfiguration config = ManualApplication.getModelManager().getConfiguration();
            boolean after = false;
            for (final Card card : cards) {
                final CardSetting setting = config.getCardSetting(card.getCardId());
                if (after && setting instanceof CardCompleteSetting) {
                    ((CardCompleteSetting) setting).setComplete(false);
                }
                after = after || card.getCardId().equalsIgnoreCase(cardIdentifier);
            }
        }
    }

    /**
     * Removes every setting made on this section's cards. A local setting loses its value in
     * place, since the manual filters on that same object, and the manual is filtered again.
     */
    public void clearProgress() {
        if (chapters == null) {
            return;
        }
        final ManualConfiguration config = ManualApplication.getModelManager().getConfiguration();
        for (final Chapter chapter : chapters) {
            for (final SubChapter subChapter : chapter.getSubchapters()) {
                for (final Card card : subChapter.getCards()) {
                    final CardSetting setting = config.getCardSetting(card.getCardId());
                    if (setting instanceof LocalSetting) {
                        ((LocalSetting) setting).setValue(null);
                    } else {
                        config.setCardSetting(card.getCardId(), null);
                    }
                }
            }
        }
        ManualApplication.getModelManager().filterManualForAttributes();
    }

    @Override
    public String toString() {
        return section;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section);
        dest.writeParcelableArray(chapters, flags);
    }

    public static final Parcelable.Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section[] newArray(final int size) {
            return new Section[size];
        }

        @Override
        public Section createFromParcel(final Parcel source) {
            return new Section(source);
        }
    };
}
