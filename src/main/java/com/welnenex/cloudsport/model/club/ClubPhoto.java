/*
 * Pairs a photo's publiId with its publiPath, both plain strings with no validation or default.
 */
package com.welnenex.cloudsport.model.club;

public class ClubPhoto {
    private String publiId;
    private String publiPath;

    public String getPubliId() {
        return publiId;
    }

    public void setPubliId(String publiId) {
        this.publiId = publiId;
    }

    public String getPubliPath() {
        return publiPath;
    }

    public void setPubliPath(String publiPath) {
        this.publiPath = publiPath;
    }
}
