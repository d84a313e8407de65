/*
 * A plain bean for one chat entry: the message text, typing and seen markers, timestamp and sender
 * id. It also carries the sender's display details: profile picture, username, first name, online
 * status, user status and cover picture. Every field is a String with a matching getter and
 * setter, so values such as seen or typing are kept as text.
 */
package com.example.dell.falconmessengerchat.model;

public class Chat {

    private String message;
    private String typing;
    private String timestamp;
    private String seen;
    private String idSender;

    //User Info
    private String profilepic;
    private String username;
    private String firstname;
    private String onlinestatus;
    private String userstatus;
    private String coverpic;

    /**
     * Leaves every field null; fill them through the setters.
     */
    public Chat(){}

    /**
     * All eleven parameters are Strings, so passing them out of order still compiles. The order is
     * message, typing, timestamp, seen, sender, then the six profile fields, and the sender
     * argument is stored in idSender.
     */
    public Chat(String message, String typing, String timestamp, String seen, String sender , String profilepic , String username , String firstname , String onlinestatus , String userstatus , String coverpic){
        this.message      = message;
        this.typing       = typing;
        this.timestamp    = timestamp;
        this.seen         = seen;
        this.idSender     = sender;
        this.profilepic   = profilepic;
        this.username     = username;
        this.firstname    = firstname;
        this.onlinestatus = onlinestatus;
        this.userstatus   = userstatus;
        this.coverpic     = coverpic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTyping() {
        return typing;
    }

    public void setTyping(String typing) {
        this.typing = typing;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    /**
     * Reads idSender; the accessor name does not follow the field name.
     */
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

    public String getOnlineStatus() {
        return onlinestatus;
    }

    public void setOnlineStatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getUserStatus() {
        return userstatus;
    }

    public void setUserStatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }
}
