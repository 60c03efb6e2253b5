/*
 * Package-private record with public string fields, so only classes in the model package, such as
 * RankingHistory, can name the type. Each field starts null and has a matching setter. Mileage and
 * score are strings, so consumers must parse them before comparing or summing.
 */
package com.obdeno.meetwalk.model;

class RunFris {
        public String runUserId = null;
        public String runStatus = null;
        public String nickname = null;
        public String smallPicPath = null;
        public String totalMileage = null;
        public String score = null;
        public void setRunUserId(String runUserId) {
                this.runUserId = runUserId;
        }
        public void setRunStatus(String runStatus) {
                this.runStatus = runStatus;
        }
        public void setNickname(String nickname) {
                this.nickname = nickname;
        }
        public void setSmallPicPath(String smallPicPath) {
                this.smallPicPath = smallPicPath;
        }
        public void setTotalMileage(String totalMileage) {
                this.totalMileage = totalMileage;
        }
        public void setScore(String score) {
                this.score = score;
        }
        
}
