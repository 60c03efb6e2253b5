/*
 * Loads a user's band records for a day range and returns them as SportRecord objects or as one
 * DaySynopic. Both query methods build the same T-SQL select list with
 * getDaySportDatasInMxTableFields. Both read the rows back with
 * constructDaySportDatasInMxTableVec, so the column order in those two methods must match. The
 * query methods differ only in the table they read. The synopsis methods pass the records to
 * DatasProcessHelper and keep the first result.
 */
package com.mimetra.band.ends;

import com.eva.epc.common.util.CommonUtils;
import com.eva.epc.db.DBShell;
import com.mimetra.band.dto.DaySynopic;
import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.ui.DatasProcessHelper;
import com.mimetra.utils.TimeZoneHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SportCommonProcessor
{
    public static List<SportRecord> getDaySportDatasInMxTable(String userId,String startDayIndex, String endDayIndex,
            String clientTimezoneOffsetInMinute,DBShell  db) throws Exception
    {
        
        // Both bounds are local midnight converted to UTC0 strings, and both tests are inclusive.
        // The range therefore runs from midnight of startDayIndex to midnight of endDayIndex, and
        // later records on the end day itself fall outside the `<= 0` test.
        String startDateTimeUTC0 = TimeZoneHelper.__getUTC0FromLocalTime("yyyy-MM-dd HH:mm:ss", startDayIndex + " 00:00:00.000");
        String endDateTimeUTC0 = TimeZoneHelper.__getUTC0FromLocalTime("yyyy-MM-dd HH:mm:ss", endDayIndex + " 00:00:00.000");
        
        String dateRangeFilter = "datediff(second,'" + startDateTimeUTC0 + "',start_time) >= 0" + " and "
                + "datediff(second,'" + endDateTimeUTC0 + "',start_time) <= 0"; 
        
        // userId is concatenated into the SQL text, so a non-numeric value returns an empty list
        // before any query runs.
        if(!isNumber(userId))
            return new ArrayList<SportRecord>();
        // Rows come back ordered by start_time.
        Vector<Vector> reocrd = db.queryData("SELECT "+getDaySportDatasInMxTableFields(clientTimezoneOffsetInMinute)+" FROM user_device_record"
        		+" WHERE user_id=" + userId +" and ("+ dateRangeFilter +") order by start_time");
        List<SportRecord>  records = constructDaySportDatasInMxTableVec(reocrd);
        return records;
    }
    
    /**
     * Identical to getDaySportDatasInMxTable except that it reads user_device_record_lrj.
     */
    public static List<SportRecord> getDaySportDatasInMxTable_forLrj(String userId,String startDayIndex, String endDayIndex,
            String clientTimezoneOffsetInMinute,DBShell  db) throws Exception
    {
        
        String startDateTimeUTC0 = TimeZoneHelper.__getUTC0FromLocalTime("yyyy-MM-dd HH:mm:ss", startDayIndex + " 00:00:00.000");
        String endDateTimeUTC0 = TimeZoneHelper.__getUTC0FromLocalTime("yyyy-MM-dd HH:mm:ss", endDayIndex + " 00:00:00.000");
        
        String dateRangeFilter = "datediff(second,'" + startDateTimeUTC0 + "',start_time) >= 0" + " and "
                + "datediff(second,'" + endDateTimeUTC0 + "',start_time) <= 0"; 
        
        if(!isNumber(userId))
            return new ArrayList<SportRecord>();
        Vector<Vector> reocrd = db.queryData("SELECT "+getDaySportDatasInMxTableFields(clientTimezoneOffsetInMinute)+" FROM user_device_record_lrj"
        		+" WHERE user_id=" + userId +" and ("+ dateRangeFilter +") order by start_time");
        List<SportRecord>  records = constructDaySportDatasInMxTableVec(reocrd);
        return records;
    }
    
    /**
     * start_time comes back as a 19-character style-20 string. local_date shifts start_time by the
     * offset in minutes and keeps the first 10 characters: an offset of 480 turns 20:30 into 04:30
     * of the next day, and that day becomes local_date. An empty or non-numeric offset gives a
     * null local_date and is never spliced in. The final rownum column is selected but not read.
     */
    public static String getDaySportDatasInMxTableFields(String clientTimezoneOffsetInMinute)
    {
        //初始化表字段名（时区偏移不是数字时不计算本地日期）
        String tableFields = "record_id,user_id,device_id,convert(char(19),start_time,20) as start_time_s,is_sleep,state,day_index,step,duration,distance "
                +","
                +(CommonUtils.isStringEmpty(clientTimezoneOffsetInMinute) || !isNumber(clientTimezoneOffsetInMinute) ?
                        "null as local_date"  : "convert(char(10),DATEADD(mi,"+clientTimezoneOffsetInMinute+",start_time),20) as local_date")
                +",row_number() over(order by (start_time) desc) as rownum";
        return tableFields;
    }
    
    // 只允许数字拼入SQL，防止SQL注入
    private static boolean isNumber(String value)
    {
        // Accepts an optional sign, digits and an optional fraction. "-480" and "8.5" pass; "1e3",
        // "" and null fail.
        return value != null && value.matches("[+-]?\\d+(\\.\\d+)?");
    }
    
    private static List<SportRecord> constructDaySportDatasInMxTableVec(Vector<Vector> reocrd)
    {
            List<SportRecord> records=new ArrayList<SportRecord>();
            // col++ reads the first eleven columns in select order, from record_id to local_date,
            // casting each to String. The twelfth column, rownum, is ignored.
            for(Vector row:reocrd)
            {
                    int col=0;
                    SportRecord sport=new SportRecord();
                    sport.setRecord_id((String) row.get(col++));
                    sport.setUser_id((String) row.get(col++));
                    sport.setDevice_id((String) row.get(col++));
                    sport.setStart_time  ((String) row.get(col++));
                    sport.setIs_sleep((String) row.get(col++));
                    sport.setState((String) row.get(col++));
                    sport.setDay_index((String) row.get(col++));
                    sport.setStep((String) row.get(col++));
                    sport.setDuration((String) row.get(col++));
                    sport.setDistance((String) row.get(col++));
                    sport.setLocalDate((String) row.get(col++));
                    
                    records.add(sport);
            }
            return records;
    }
    
    public static DaySynopic getSynopicsFromSportData(String userId,String startDayIndex, String endDayIndex,
            String clientTimezoneOffsetInMinute,DBShell   db) throws Exception
    {
    	// Returns null when the converter yields no synopsis; otherwise returns the first synopsis
    	// and drops any others.
    	List<SportRecord> records = SportCommonProcessor.getDaySportDatasInMxTable(userId, startDayIndex, endDayIndex, clientTimezoneOffsetInMinute, db);
		List<DaySynopic> srs = DatasProcessHelper.convertSportDatasToSynopics(records);
		
		return srs.isEmpty()?null:srs.get(0);
    }
    
    public static DaySynopic getSynopicsFromSportData_forLrj(String userId,String startDayIndex, String endDayIndex,
            String clientTimezoneOffsetInMinute,DBShell   db) throws Exception
    {
    	List<SportRecord> records = SportCommonProcessor.getDaySportDatasInMxTable_forLrj(userId, startDayIndex, endDayIndex, clientTimezoneOffsetInMinute, db);
    	
		List<DaySynopic> srs = DatasProcessHelper.convertSportDatasToSynopics(records);
		
		return srs.isEmpty()?null:srs.get(0);
    }
}
