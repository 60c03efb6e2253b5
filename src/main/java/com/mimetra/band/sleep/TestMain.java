/*
 * Loads one user's band records from a database table over a time window, maps each row to a
 * SportRecord, passes the list to querySleepDatas2 and prints every DLPSportData it returns.
 * getDaySportDatasInMxTable builds the SQL, runs it through the shared DBShell and reads columns
 * by position, so the SELECT column order and the setter order must stay in step.
 */
package com.mimetra.band.sleep;

import com.eva.epc.common.util.CommonUtils;
import com.eva.epc.db.DBShell;
import com.mimetra.band.dto.SportRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TestMain {
    /**
     * Created once when the class loads and shared by every query call.
     */
    private static  DBShell db = new DBShell();
    public static void main(String[] args) throws Exception
    {
        // The filter string goes into the WHERE clause as raw SQL. The offset string is added in
        // minutes to start_time to make the local-date column.
        List<SportRecord> srs = getDaySportDatasInMxTable("6237", "(start_time>='2015-01-18 14:00:00.000' and start_time<='2015-01-19 15:59:59.999')", "480");

        // The query sorts by start_time, so the helper receives the records in time order.
        List<DLPSportData> sleepData = SleepDataHelper.querySleepDatas2(srs);
        for (DLPSportData dlpsd : sleepData) {
            System.out.println(dlpsd.toString());
        }
    }

    private static List<SportRecord> getDaySportDatasInMxTable(String userId,String dateRangeFilter, String clientTimezoneOffsetInMinute) throws Exception
    {
        List<SportRecord> convertDatas = new ArrayList<SportRecord>();

        StringBuffer s = new StringBuffer();
        s.append("SELECT ");
        // 最后一列是按客户端时区换算后的本地日期

        s.append("record_id,user_id,device_id,");
        // Style 20 cut to 19 characters gives the start time to the second, with no milliseconds.
        s.append("convert(char(19),start_time,20),is_sleep,state,day_index,step,duration,distance ,");
        // A null or empty offset gives a literal null column, so localDate ends up null. Otherwise
        // style 20 cut to ten characters keeps only the shifted date part.
        s.append(CommonUtils.isStringEmpty(clientTimezoneOffsetInMinute) ? "null" : "convert(char(10),DATEADD(mi,"+String.valueOf(clientTimezoneOffsetInMinute)+",start_time),20)");
        s.append(" FROM user_device_record_lrj");
        s.append(" WHERE user_id=").append(userId);
        s.append(" and (").append(dateRangeFilter).append(")");
        s.append(" order by start_time");

        Vector<Vector> reocrd = db.queryData(s.toString());

        // Each cast throws ClassCastException if the shell returns a column as a non-String. The
        // running index must follow the SELECT list.
        for (Vector recordRow : reocrd) {
            int recordIdIndex = 0;
            SportRecord sport = new SportRecord();
            sport.setRecord_id((String) recordRow.get(recordIdIndex));
            int userIdIndex = recordIdIndex + 1;
            sport.setUser_id((String) recordRow.get(userIdIndex));
            int deviceIdIndex = userIdIndex + 1;
            sport.setDevice_id((String) recordRow.get(deviceIdIndex));
            int startTimeIndex = deviceIdIndex + 1;
            sport.setStart_time((String) recordRow.get(startTimeIndex));
            int isSleepIndex = startTimeIndex + 1;
            sport.setIs_sleep((String) recordRow.get(isSleepIndex));
            int stateIndex = isSleepIndex + 1;
            sport.setState((String) recordRow.get(stateIndex));
            int dayIndexIndex = stateIndex + 1;
            sport.setDay_index((String) recordRow.get(dayIndexIndex));
            int stepIndex = dayIndexIndex + 1;
            sport.setStep((String) recordRow.get(stepIndex));
            int durationIndex = stepIndex + 1;
            sport.setDuration((String) recordRow.get(durationIndex));
            int distanceIndex = durationIndex + 1;
            sport.setDistance((String) recordRow.get(distanceIndex));
            int localDateIndex = distanceIndex + 1;
            sport.setLocalDate((String) recordRow.get(localDateIndex));
            int endIndex = localDateIndex + 1;

            convertDatas.add(sport);
        }
        return convertDatas;
    }
}
