/*
 * Holds one group member's data, not a list: the member's sender id, profile picture, username,
 * first name and user status, all as Strings with getters and setters.
 */
package com.example.dell.falconmessengerchat.model;

public class GroupMemberList {


        private String idSender;
        //User Info
        private String profilepic;
        private String username;
        private String firstname;
        private String userstatus;


        /**
         * Leaves all fields null so the setters can fill them.
         */
        public GroupMemberList(){}

        /**
         * Takes the same five Strings in this order. The sender argument is stored as idSender and
         * read back through getSenderid, and swapped arguments still compile.
         */
        public GroupMemberList(String sender , String profilepic , String username , String firstname , String userstatus){

            this.idSender     = sender;
            this.profilepic   = profilepic;
            this.username     = username;
            this.firstname    = firstname;
            this.userstatus   = userstatus;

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

        public String getUserStatus() {
            return userstatus;
        }

        public void setUserStatus(String userstatus) {
            this.userstatus = userstatus;
        }

}
