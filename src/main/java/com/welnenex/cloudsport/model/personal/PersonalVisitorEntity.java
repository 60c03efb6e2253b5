/*
 * Holds the profile shown on a user's home page, from nickname and body measures through location,
 * tastes and role markers to a visitor count. Every value is a string with a getter only, so
 * numbers such as age or height must be parsed by callers. Two nested static classes carry club
 * and coach details; being static, they hold no reference to an outer instance and can be created
 * and serialized on their own.
 */
package com.welnenex.cloudsport.model.personal;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页的用户资料
 */
public class PersonalVisitorEntity implements Serializable {

    private String nickName;
    private String sex;
    /**
     * Age, height and weight are text; parsing "175" for height gives 175, while null or an empty
     * string fails to parse.
     */
    private String age;
    private String height;
    private String weight;
    private String bigpicPath;
    private String sigNature;
    private String proName;
    private String cityName;
    private String districtName;
    private String conStellName;
    private String sexUalityName;
    private String hobbyProname;
    private String movieHobbyName;
    private String musicHobbyName;
    private String storyHobbyName;
    /**
     * Role markers are strings rather than booleans, so checks compare text values.
     */
    private String isCoach;
    private String isCLubMan;
    /**
     * Also text; convert it before any arithmetic or sorting by count.
     */
    private String visitorNum;

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBigpicPath() {
        return bigpicPath;
    }

    public String getSigNature() {
        return sigNature;
    }

    public String getProName() {
        return proName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getConStellName() {
        return conStellName;
    }

    public String getSexUalityName() {
        return sexUalityName;
    }

    public String getHobbyProname() {
        return hobbyProname;
    }

    public String getMovieHobbyName() {
        return movieHobbyName;
    }

    public String getMusicHobbyName() {
        return musicHobbyName;
    }

    public String getStoryHobbyName() {
        return storyHobbyName;
    }

    public String getIsCoach() {
        return isCoach;
    }

    public String getIsCLubMan() {
        return isCLubMan;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    /**
     * 用户所在的俱乐部（与 model.club.ClubInfo 不同）
     */
    public static class ClubInfo implements Serializable {

        /**
         * Only a club name and creation year are held, both read-only.
         */
        private String clubName;
        private String createYear;

        public String getClubName() {
            return clubName;
        }

        public String getCreateYear() {
            return createYear;
        }
    }

    /**
     * 教练资料
     */
    public static class CoachInfo implements Serializable {

        private String introcuction;
        /**
         * Honors are plain strings; the list is null until filled, so check it before iterating.
         */
        private List<String> honorList;

        public String getIntrocuction() {
            return introcuction;
        }

        public List<String> getHonorList() {
            return honorList;
        }
    }
}
