package com.torrelin.Islam.Kuis.MuslimPintar.model;

import java.util.List;

/**
 * One level: the photo shown in the preview and the questions asked after it.
 */
public class Level {

    /**
     * Gson fills fields by their names; a key missing from data.json leaves its field null.
     */
    private String photo;
    private List<Question> questions;

    public String getPhoto() {
        return photo;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
