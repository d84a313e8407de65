/*
 * Holds one user's listing data, not a list: email, online status, profile and cover image,
 * username, status, and first and last name.
 */
package com.example.dell.falconmessengerchat.model;

public class UserList {

    private String email ;
    private String onlinestatus;
    private String profileimage;
    private String username;
    private String status;
    private String firstname;
    private String lastname;
    private String coverimage;

    /**
     * Takes eight Strings in the order shown. The fields are private and have no setters, so an
     * instance's values are fixed once it is built.
     */
    public UserList(String email , String onlinestatus , String profileimage , String username , String status , String firstname , String lastname , String coverimage){

        this.email         = email;
        this.onlinestatus  = onlinestatus;
        this.profileimage  = profileimage;
        this.username      = username;
        this.status        = status;
        this.firstname     = firstname;
        this.lastname      = lastname;
        this.coverimage    = coverimage;

    }

    public String getEmail(){
        return email;
    }
    public String getOnlineStatus(){
        return onlinestatus;
    }
    public String getProfileImage(){return profileimage;}
    public String getUserName(){return username;}
    public String getStatus(){return status;}
    public String getFirstName(){return firstname;}
    public String getLastName(){return lastname;}
    public String getCoverImage(){return coverimage;}

}
