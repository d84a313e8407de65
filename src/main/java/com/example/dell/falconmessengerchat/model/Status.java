/*
 * Online flag and last timestamp, set to false and 0 on creation.
 */
package com.example.dell.falconmessengerchat.model;

public class Status {

    public boolean isOnline;
    public long timestamp;

    public Status(){

        isOnline = false;
        timestamp = 0;

    }

}
