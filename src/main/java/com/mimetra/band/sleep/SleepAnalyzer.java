/*
 * Labels a time-ordered list of DLPSportData records with sleep states, changing the records in
 * place. calcSleep first maps earlier labels back to IDLE or WALKING. fix_sport_data, through
 * change_sport_data, then raises the step count of rest records next to activity. calcSleep next
 * scans the list with getType and groups runs of idle records into candidate periods. analyzeSleep
 * relabels each closed period as LIGHT_SLEEP, DEEP_SLEEP or ACTIVE when its steps are dense
 * enough. Records still IDLE at the end become REAL_IDLE.
 */
package com.mimetra.band.sleep;

import java.util.List;

/**
 * 睡眠数据分析器
 * 
 */
public class SleepAnalyzer{

    /**
     * These codes are stored in DLPSportData.state. SleepDataHelper matches LIGHT_SLEEP and
     * DEEP_SLEEP as the strings "4" and "5".
     */
    public static final int UNKNOW = -1;

    public static final int IDLE = 0;

    public static final int WALKING = 1;

    public static final int RUNNING = 2;

    public static final int ACTIVE = 3;

    public static final int LIGHT_SLEEP = 4;

    public static final int DEEP_SLEEP = 5;

    public static final int REAL_IDLE = 6;

    /**
     * 进行睡眠分析所需的最少连续空闲数据条数
     */
    public static final int SLEEP_MIN_COUNT = 6;
    /**
     * 连续空闲达到此条数后才更新睡眠结束位置
     */
    public static final int GOTO_SLEEP_MIN_COUNT = 4;
    /**
     * 非睡眠数据超过此条数则结束当前睡眠周期
     */
    public static final int NO_SLEEP_MIN_COUNT = 3;
    /**
     * 最小睡眠检测时间（秒）
     */
    public static final int SLEEP_MIN_TIME_SEC = 2700;
    /**
     * 最小深度睡眠时间（秒），时长达到此值的数据认为是深睡眠
     */
    public static final int DEEP_SLEEP_MIN_TIME_SEC = 900;


    /**
     * 从当前位置向前修正空闲数据的步数
     * 
     * @param in
     * @param cur
     * @param not_idle_count
     */
    private void change_sport_data(List<DLPSportData> in,int cur,int not_idle_count){
        // Walks backwards from cur down to index 1; index 0 is never visited. not_idle_count is a
        // budget, and every record visited spends one while it is above zero. Once the budget is
        // zero, an active record stops the walk. A non-active record with distance <= 192 and
        // exactly 1 step is raised to 21 steps; getType then sees 8 or more steps and returns
        // RUNNING, so the record no longer counts as idle. Any other non-active record stops the
        // walk once the budget is zero.
        int it_tmp = cur;
        while(it_tmp > 0){
            if(in.get(it_tmp).getState() == WALKING || in.get(it_tmp).getState() == RUNNING || in.get(it_tmp).getState() == ACTIVE){
                if(not_idle_count == 0){
                    return;
                }
                not_idle_count--;
            }else{
                if(in.get(it_tmp).getDistance() <= 192 && in.get(it_tmp).getSteps() == 1){
                    in.get(it_tmp).setSteps(in.get(it_tmp).getSteps() + 20);
                }else if(not_idle_count == 0){
                    return;
                }
                if(not_idle_count > 0)
                    not_idle_count--;
            }
            it_tmp--;
        }
    }

    /**
     * 修复睡眠期间跑步或走路数据和修复早上醒来走路数据
     * 
     * @param in
     */
    private void fix_sport_data(List<DLPSportData> in){
        // idle_counts counts rest records (distance < 128, duration >= 900, exactly 1 step).
        // not_idle_counts counts other non-active records; the first of these is tolerated.
        int idle_counts = 0;
        int not_idle_counts = 0;
        int lend = in.size() - 1;
        for(int it = 0; it < in.size(); it++){
            /**
             * 补齐数据
             */
            if(in.get(it).getSteps() == 0){
                // A 0-step record just before activity gets 2 steps, which takes it out of
                // getType's steps == 0 RUNNING case.
                int tmp_it = it;
                tmp_it++;
                if(tmp_it < in.size()){
                    if(in.get(tmp_it).getState() == WALKING || in.get(tmp_it).getState() == RUNNING
                            || in.get(tmp_it).getState() == ACTIVE){
                        in.get(it).setSteps(2);
                    }
                }
            }
            /**
             * 检查是不是空闲状态
             */
            if(in.get(it).getState() == WALKING || in.get(it).getState() == RUNNING
                    || in.get(it).getState() == ACTIVE){
                // Activity after three or more rest records calls change_sport_data with a budget
                // of 1, which this active record spends. For example, rest records at indices 1 to
                // 3 followed by WALKING at index 4 all become 21-step records.
                if(idle_counts > 2){
                    not_idle_counts = 1;
                    change_sport_data(in, it, not_idle_counts);
                    idle_counts = 0;
                    not_idle_counts = 0;
                    continue;
                }else{
                    not_idle_counts = 0;
                    idle_counts = 0;
                }
            }else{
                if(in.get(it).getDistance() < 128 && in.get(it).getDuration() >= 900
                        && in.get(it).getSteps() == 1){
                    idle_counts++;
                }else{
                    // On the second non-rest record, a preceding run of three or more rest records
                    // is raised, with this count as the budget. Otherwise only idle_counts is
                    // cleared, so not_idle_counts keeps growing.
                    not_idle_counts++;
                    if(not_idle_counts < 2){
                        continue;
                    }
                    if(idle_counts > 2){
                        change_sport_data(in, it, not_idle_counts);
                        idle_counts = 0;
                        not_idle_counts = 0;
                    }else{
                        idle_counts = 0;
                    }
                }
            }

        }
        // A rest run still open at the end is handled from the last index.
        if(idle_counts > 2){
            change_sport_data(in, lend, not_idle_counts);
        }
    }

    /**
     * 获取当前包的类型
     * 
     * @param sd
     * @param sleepCount
     * @return
     */
    private int getType(DLPSportData sd,int sleepCount){
        // Returns only WALKING, RUNNING or IDLE. For non-active states, a record is RUNNING at >=
        // 7200 s, at 0 steps or at 8 or more steps. Otherwise a record of 25 minutes or more is
        // IDLE inside an idle run or when steps + distance/100 <= 6. Shorter records are also IDLE
        // at 10 minutes or more. For example, 5 steps, distance 250 and 1000 s fails the sum test
        // (over 6) but reaches 600 s, so the record is IDLE.
        int type = WALKING;
        if(sd.state == RUNNING){
            type = RUNNING;
        }else if(sd.state == WALKING || sd.state == ACTIVE){
            if(sd.steps < 40 && sd.duration <= 60){
                type = WALKING;
            }else{
                type = RUNNING;
            }
        }else{
            if(sd.duration >= 7200 || sd.steps == 0){
                type = RUNNING;
            }else{
                if(sd.steps >= 8){
                    type = RUNNING;
                }else{
                    if(sd.duration >= 25 * 60){
                        if(sleepCount > 0){
                            type = IDLE;
                        }else if(sd.steps <= 3){
                            type = IDLE;
                        }
                        else{
                            if(sd.steps + sd.distance / 100 <= 6){
                                type = IDLE;
                            }else{
                                type = RUNNING;
                            }
                        }
                    }else{
                        if(sd.steps <= 3){
                            type = IDLE;
                        }else if(sd.steps + sd.distance / 100 <= 6){//半格以下的，
                            type = IDLE;
                        }else if(sd.duration >= 10 * 60){
                            type = IDLE;
                        }else{
                            type = WALKING;
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * 睡眠深度计算
     * 
     * @param sportList
     * @param begin
     * @param end
     */
    private void analyzeSleep(List<DLPSportData> sportList,int begin,int end){
        // The period's length in seconds. Periods under 2700 s are left unchanged.
        int time_gap = sportList.get(end).getEnd();
        time_gap -= sportList.get(begin).begin;
        if(time_gap < SLEEP_MIN_TIME_SEC){//小于指定时间不做计算。
            return;
        }
        int active_cnt = 0;
        /**
         * 第一步统计非走动、非跑动数据的总步数
         */
        for(int cur_index = begin; cur_index <= end; cur_index++){
            DLPSportData sportData = sportList.get(cur_index);
            if(sportData.state == WALKING || sportData.state == ACTIVE){
                continue;
            }else if(sportData.state != RUNNING){
                active_cnt += sportList.get(cur_index).steps;
            }
        }
        // Relabels only when there are fewer than 1000 seconds per counted step. Over 3600 s, 6
        // steps give 600 and relabel the period, while 3 steps give 1200 and leave it unchanged.
        // Relabeling reads the stored state, not getType's result.
        if(time_gap / active_cnt < 1000){
            for(int cur_index = begin; cur_index <= end; cur_index++){
                DLPSportData sportData = sportList.get(cur_index);
                if(sportData.state == WALKING || sportData.state == ACTIVE){
                    sportData.state = ACTIVE;
                    continue;
                }else if(sportData.state != RUNNING){
                    if(sportData.duration >= DEEP_SLEEP_MIN_TIME_SEC)// 15分钟及以上我们认为是深睡眠
                        sportData.state = DEEP_SLEEP;
                    else
                        sportData.state = LIGHT_SLEEP;
                }
            }
        }

    }

    /**
     * 睡眠计算，扫描整片睡眠周期中的闲置状态或者半闲置状态
     * 
     * @param sportList
     */
    public List<DLPSportData> calcSleep(List<DLPSportData> sportList){
        // sleep_count counts the idle records in the candidate period, and sleep_count_tmp counts
        // consecutive idle records. no_sleep_count counts non-idle records since sleepEnd last
        // moved, and no_sleep_duration_tmp holds the seconds of the current non-idle stretch.
        // sleepStart and sleepEnd are inclusive indices.
        int next_start = 0;
        int sleep_count = 0;

        int sleep_count_tmp = 0;
        int no_sleep_count_tmp = 0;
        int no_sleep_count = 0;

        int no_sleep_duration = 0;
        int no_sleep_duration_tmp = 0;

        int sleepStart = 0;
        int sleepEnd = 0;
        int tmpState = 100;
        /**
         * 处理转换跑步状态
         */
        for(int it = 0; it < sportList.size(); it++){
            // Mapping old labels back means a second pass over labeled data starts from the same
            // states as the first. Non-RUNNING records with distance above 0 and below 15 become
            // WALKING.
            if(sportList.get(it).getState() == LIGHT_SLEEP || sportList.get(it).getState() == DEEP_SLEEP
                    || sportList.get(it).getState() == REAL_IDLE){
                sportList.get(it).setState(IDLE);
            }else if(sportList.get(it).getState() == ACTIVE){
                sportList.get(it).setState(WALKING);
            }

            if(sportList.get(it).getDistance() < 15 && sportList.get(it).getDistance() > 0
                    && sportList.get(it).getState() != RUNNING){
                sportList.get(it).setState(WALKING);
            }
        }

        /**
         * 修复补齐中间闲置数据
         */
        fix_sport_data(sportList);

        /**
         * 开始计算
         */
        for(int cur_index = 0; cur_index < sportList.size(); cur_index++){
            tmpState = getType(sportList.get(cur_index), sleep_count_tmp);
            if(tmpState == IDLE){
                if(sleep_count == 0){
                    sleepStart = cur_index;
                    sleepEnd = cur_index;
                    sleep_count_tmp = 0;
                    no_sleep_duration = 0;
                }
                no_sleep_count_tmp = 0;
                sleep_count_tmp++;
                sleep_count++;
                no_sleep_duration_tmp = 0;
                // sleepEnd moves only from the fourth consecutive idle record onward. For example,
                // six idle records starting at index i put sleepEnd at i+5, and a following
                // RUNNING record closes the period as [i, i+5].
                if(sleep_count_tmp >= GOTO_SLEEP_MIN_COUNT){
                    no_sleep_count = 0;
                    sleepEnd = cur_index;
                    no_sleep_duration = 0;
                }
            }else{
                sleep_count_tmp = 0;
                no_sleep_count_tmp++;
                no_sleep_count++;
                no_sleep_duration += sportList.get(cur_index).duration;
                no_sleep_duration_tmp += sportList.get(cur_index).duration;
                // A non-idle record before six idle records have gathered drops the candidate
                // period. After that, the period closes on the fourth non-idle record, on more
                // than 600 s of consecutive non-idle time, or on any RUNNING record.
                if(sleep_count < SLEEP_MIN_COUNT){
                    sleep_count = 0;
                    continue;
                }else if(no_sleep_count > NO_SLEEP_MIN_COUNT
                        || no_sleep_duration_tmp > 600 || tmpState == RUNNING){
                    analyzeSleep(sportList, sleepStart, sleepEnd);
                    sleep_count = 0;
                    continue;
                }
            }
            if(next_start != 0 && next_start != sportList.get(cur_index).begin){

                if(sleep_count >= SLEEP_MIN_COUNT){
                    sleepEnd--;
                    analyzeSleep(sportList, sleepStart, sleepEnd);
                }
                sleep_count = 0;
                if(tmpState != IDLE){
                    sleep_count = 1;
                    no_sleep_count_tmp = 0;
                    sleep_count_tmp = 0;
                    sleepStart = cur_index;
                    sleepEnd = cur_index;
                }
            }
        }
        // A period still open at the end of the list is analyzed if it has at least six idle
        // records.
        if(sleep_count >= SLEEP_MIN_COUNT){
            analyzeSleep(sportList, sleepStart, sleepEnd);
        }
        for(int it = 0; it < sportList.size(); it++){
            if(sportList.get(it).getState() == IDLE){
                sportList.get(it).setState(REAL_IDLE);
            }
        }
        return sportList;
    }

}
