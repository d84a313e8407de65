/*
 * Bundles a user's sender id and display details with a password string and a chat type, all as
 * Strings with getters and setters.
 */
package com.example.dell.falconmessengerchat.model;

public class SecureKey {

    private String idSender;
    //User Info
    private String profilepic;
    private String username;
    private String firstname;
    private String password;
    private String chattype;


    /**
     * Leaves all fields null.
     */
    public SecureKey(){}

    /**
     * Takes six Strings in this order: sender (stored as idSender), profile picture, username,
     * first name, password and chat type. Swapped arguments still compile.
     */
    public SecureKey(String sender , String profilepic , String username , String firstname ,String password , String chattype){

        this.idSender     = sender;
        this.profilepic   = profilepic;
        this.username     = username;
        this.firstname    = firstname;
        this.password     = password;
        this.chattype     = chattype;

    }

    public String getSenderid() {
        return idSender;
    }

    public void setSenderid(String idSender) {
        this.idSender = idSender;
    }

    public String getProfilePic() {
        return profilepic;
    }

    public void setProfilePic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getUserName() {
        return username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstname;
    }

    public void setFirstName(String firstname) {
        this.firstname = firstname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

}
