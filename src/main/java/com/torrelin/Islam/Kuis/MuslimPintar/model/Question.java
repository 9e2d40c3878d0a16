package com.torrelin.Islam.Kuis.MuslimPintar.model;

import java.util.List;

/**
 * One question with its answers; the correct one is matched by its text.
 */
public class Question {

    private String question;
    private List<String> answers;
    /**
     * Must equal one entry of answers exactly, since the right answer is found by comparing text.
     */
    private String correctAnswer;

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }
}
