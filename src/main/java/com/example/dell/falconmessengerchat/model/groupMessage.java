/*
 * Package-private holder for a receiver id, a sender id, a long timestamp and text, created inside
 * each User.
 */
package com.example.dell.falconmessengerchat.model;

class groupMessage {

    public String idReceiver;
    public String idSender;
    public long timestamp;
    public String text;

}
