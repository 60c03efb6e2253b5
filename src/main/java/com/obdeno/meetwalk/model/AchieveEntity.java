/*
 * Mutable holder pairing two strings, an achieve name and a prompt name, through plain getters and
 * setters that do no validation.
 */
package com.obdeno.meetwalk.model;

public class AchieveEntity {

    private String achieveName;

    private String promptName;

    public String getAchieveName() {
        return achieveName;
    }

    public void setAchieveName(String achieveName) {
        this.achieveName = achieveName;
    }

    public String getPromptName() {
        return promptName;
    }

    public void setPromptName(String promptName) {
        this.promptName = promptName;
    }

}
