/*
 * Base class that gives subclasses a string _key, an int _id and a _baseUserId, and makes them
 * Serializable so these three fields travel with any subclass state.
 */
package com.welnenex.cloudsport.model.base;

import java.io.Serializable;

/**
 * 基础模型
 */

public class BaseModel implements Serializable {

    /**
     * _key starts null and _id starts 0, while _baseUserId starts as the literal "test" until
     * set_baseUserId replaces it.
     */
    private String _key;

    private int _id;

    /**
     * 用户id
     */
    private String _baseUserId = "test";

    public String get_key() {
        return _key;
    }

    public void set_key(String _key) {
        this._key = _key;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_baseUserId() {
        return _baseUserId;
    }

    public void set_baseUserId(String _baseUserId) {
        this._baseUserId = _baseUserId;
    }

}
