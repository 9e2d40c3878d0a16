/*
 * Feeds a quiz ViewPager with one QuestionFragment per page, limited to Constants.QUESTIONS_LIMIT
 * pages. For each position it creates a fragment, links it back to the parent pager fragment, and
 * assigns a question chosen through the hosting MainActivity's question-order array. Because of
 * that order array, the page sequence can differ from the order of the list.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrelin.Islam.Kuis.MuslimPintar.activity.MainActivity;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.QuestionFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.fragment.QuestionPagerFragment;
import com.torrelin.Islam.Kuis.MuslimPintar.model.Question;
import com.torrelin.Islam.Kuis.MuslimPintar.utility.Constants;

import java.util.List;

public class QuestionPagerAdapter extends FragmentPagerAdapter {

    public QuestionPagerFragment parentFragment;
    public List<Question> questions;

    public QuestionPagerAdapter(final FragmentManager fragmentManager,
                                final QuestionPagerFragment parentFragment,
                                final List<Question> questions) {
        super(fragmentManager);

        this.parentFragment = parentFragment;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // If the list is empty, this returns zero pages.
        return Math.min(questions.size(), Constants.QUESTIONS_LIMIT);
    }

    //Determines what Fragment to display based on the current position
    @Override
    public QuestionFragment getItem(final int position) {
        // The cast requires the parent fragment to be attached to a MainActivity.
        MainActivity activity = (MainActivity) parentFragment.getActivity();
        QuestionFragment questionFragment = new QuestionFragment();
        questionFragment.setParentFragment(parentFragment);
        // The order array maps each page to an index in the list, so order [4, 0, 7] gives
        // position 1 the question at index 0. The array needs at least getCount() valid indices.
        questionFragment.setQuestion(questions.get(activity.getQuestionsOrder()[position]));

        return questionFragment;
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, FragmentPagerAdapter reuses the fragment already created
        // for a position instead of calling getItem again.
        return position;
    }

}
