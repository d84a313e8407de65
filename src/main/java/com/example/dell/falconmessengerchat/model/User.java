/*
 * Holds a name, an email and an avata string, plus a fresh Status and groupMessage for each User.
 * The constructor sets the message's ids to "0" and its text to empty, and sets both timestamps to
 * 0.
 */
package com.example.dell.falconmessengerchat.model;

public class User {

    public String name;
    public String email;
    public String avata;

    public Status status = new Status();
    public groupMessage message = new groupMessage();

    public User(){

        status.isOnline = false;
        status.timestamp = 0;
        message.idReceiver = "0";
        message.idSender = "0";
        message.text = "";
        message.timestamp = 0;

    }

}
