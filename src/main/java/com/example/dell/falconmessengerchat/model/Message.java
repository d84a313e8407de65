/*
 * One displayed chat message. It holds sender and receiver ids, text, timestamp, message and fake
 * passwords, type and file name, and the sender's first name and picture. It also holds lock, eye
 * and fake-user markers and a MessageType naming the side and media kind. The String fields are
 * public and filled by the constructor; the getters return them unchanged, and there are no
 * setters, so any later change goes through the fields directly.
 */
package com.example.dell.falconmessengerchat.model;

public class Message {

    public  String idSender;
    public  String idReceiver;
    public  String text;
    public 	String timestamp;
    public  String msgpassword;
    public  String msgtype;
    public 	String filename;
    public 	String firstname;
    public 	String profilepic;
    public 	String fakepassword;
    public  String lockstatus;
    public  String eyestatus;
    public  String fakeuser;


    /**
     * Has no public field access or setter; only the constructor or a subclass sets it.
     */
    protected MessageType messageType;

    /**
     * These String fields share names with the MessageType constants. Inside this class the bare
     * name means the field, and MessageType.LeftSimpleMessage is needed to reach the enum value.
     */
    protected String LeftSimpleMessage 			= "LEFT";
    protected String RightSimpleMessage 		= "RIGHT";
    protected String LeftSingleImage 			= "LeftImage";
    protected String RightSingleImage 			= "RightImage";
    protected String LeftMultipleImages 		= "LeftImages";
    protected String RightMultipleImages 		= "RightImages";
    protected String LeftVideo 					= "LeftVideo";
    protected String RightVideo 				= "RightVideo";
    protected String LeftAudio 					= "LeftAudio";
    protected String RightAudio 				= "RightAudio";


    /**
     * The trailing numbers are each constant's ordinal(), which follows declaration order, so
     * inserting or reordering constants changes them. Left and Right alternate, giving Left even
     * ordinals and Right odd ones; for example, LeftDocument is 10 and RightDocument is 11.
     */
    public enum MessageType {

        LeftSimpleMessage,	  //0
        RightSimpleMessage,    //1
        LeftSingleImage,  	  //2
        RightSingleImage,	  //3
        LeftMultipleImages,    //4
        RightMultipleImages,   //5
        LeftVideo,  	      //6
        RightVideo,	          //7
        LeftAudio,    		  //8
        RightAudio,            //9
        LeftDocument,          //10
        RightDocument          //11

    }

    /**
     * Takes thirteen Strings and then the MessageType. Because the Strings share one type, an
     * argument in the wrong place compiles without error.
     */
    public Message(String idSender , String idReceiver , String text , String timestamp , String msgpassword , String msgtype , String filename , String firstname , String profilepic , String fakepassword , String lockstatus , String eyestatus , String fakeuser ,  MessageType messageType)
    {
        this.idSender		 = idSender;
        this.idReceiver		 = idReceiver;
        this.text 			 = text;
        this.timestamp 		 = timestamp;
        this.msgpassword     = msgpassword;
        this.msgtype         = msgtype;
        this.filename        = filename;
        this.firstname       = firstname;
        this.profilepic      = profilepic;
        this.fakepassword    = fakepassword;
        this.lockstatus      = lockstatus;
        this.eyestatus       = eyestatus;
        this.fakeuser        = fakeuser;
        this.messageType     = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }
    public String getidSender() {
        return idSender;
    }

    public String getidReceiver() {
        return idReceiver;
    }

    public String getText() {
        return text;
    }

    public 	String getTimestamp(){
        return timestamp;
    }

    public  String getMsgPassword(){
        return msgpassword;
    }

    public  String getFakePassword(){
        return fakepassword;
    }

    public  String getMsgType(){
        return msgtype;
    }

    public  String getFilename(){
        return filename;
    }

    public  String getProfileFirstName(){
        return firstname;
    }

    public  String getProfilePic(){
        return profilepic;
    }

    public  String getFakeUser(){
        return fakeuser;
    }

    public  String getLockStatus(){
        return lockstatus;
    }

    public String getEyeStatus() {
        return eyestatus;
    }



}
