package com.example.dell.falconmessengerchat.model;

/**
 * The friends of a Group; Group only creates it.
 */
public class ListFriend {

}
