// Replacement for the wristband SDK's user bean (com.rtring.buiness, not served): the fields the app reads.
package com.rtring.buiness.logic.dto;

import java.io.Serializable;

/** 手环本地用户信息（以 JSON 存在 SharedPreferences 中） */
public class UserEntity implements Serializable {
    private String user_id;
    private String play_calory;
    private String last_sync_device_id;

    public String getUser_id() {
        return user_id;
    }

    public String getPlay_calory() {
        return play_calory;
    }

    public String getLast_sync_device_id() {
        return last_sync_device_id;
    }
}
