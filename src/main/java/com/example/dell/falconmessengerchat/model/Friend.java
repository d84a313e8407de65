/*
 * Adds to User a public room id and an id, both left null.
 */
package com.example.dell.falconmessengerchat.model;

public class Friend extends User {

    public String idRoom;
    public String id;

}
