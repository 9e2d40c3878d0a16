package com.torrelin.Islam.Kuis.MuslimPintar.model;

import java.util.List;

/**
 * The quiz data as read from data.json by Gson: the photos' base address and the levels.
 */
public class DataWrapper {

    /**
     * Gson fills fields by their names, so these must match data.json's keys; a missing key leaves
     * null.
     */
    private String baseUrl;
    private List<Level> levels;

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Level> getLevels() {
        return levels;
    }
}
