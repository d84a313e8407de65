/*
 * A Room plus an id and a ListFriend created with each Group.
 */
package com.example.dell.falconmessengerchat.model;

public class Group extends Room {

    public String id;
    public ListFriend listFriend = new ListFriend();

}
