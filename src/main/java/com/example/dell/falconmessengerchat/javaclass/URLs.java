/*
 * Collects the app's string constants in one place: a server root, image locations, the JSON keys
 * for user, message, chat, group and password records, and the full addresses of the server's PHP
 * endpoints. Each endpoint address is the root with a script name appended. Every member is static
 * and final, and the class holds no other state.
 */
package com.example.dell.falconmessengerchat.javaclass;

public class URLs {

	/**
	 * Private prefix for every URL_FOR_ constant below. The lock and unlock image constants do not
	 * use it and spell the host out in full, so a server change means editing both places.
	 */
	private static final String ROOT_URL = "https://chat-server.example/falconmessenger/";

	public static final String Lock_IMG = "https://chat-server.example/falconmessenger/icon_images/lock.png";
	public static final String unlock_IMG = "https://chat-server.example/falconmessenger/icon_images/unlock.png";

	/**
	 * Directory prefix ending in a slash, so a file name can be appended directly to form an
	 * address inside profile_images; the cover prefix below works the same way for covers_images.
	 */
	public static final String ROOT_PROFILE_IMAGE_URL = "https://chat-server.example/falconmessenger/images/profile_images/";

	public static final String ROOT_COVER_IMAGE_URL   = "https://chat-server.example/falconmessenger/images/covers_images/";

	//User Data
	public static final String USER_ID                = "id";
	/**
	 * Each value is the exact key string. Renaming a constant leaves behaviour alone, while
	 * changing its value changes the key that is used.
	 */
	public static final String USER_NAME              = "username";
	public static final String USER_EMAIL             = "email";
	public static final String USER_STATUS            = "status";
	public static final String USER_FIRST_NAME        = "firstname";
	public static final String USER_LAST_NAME         = "lastname";
	public static final String USER_PROFILE_IMAGE_URL = "profileimage";
	public static final String USER_COVER_IMAGE_URL   = "coverimage";
	public static final String USER_INSERT_DATE       = "insertdatetime";
    public static final String USER_ONLINE_STATUS     = "onlinestatus";
    public static final String USER_ACTIVE            = "active";

	//User List Data
	public static final String Phone_Number           = "phonenumber";

	//Message Data
	public static final String MESSAGE_ID             = "id";
	public static final String MESSAGE                = "message";

	/**
	 * Holds the same strings as CHAT_ID, CHAT_FROM_EMAIL and CHAT_TO_EMAIL below; the message and
	 * chat groups are separate constants with equal values.
	 */
	public static final String MSG_CHAT_ID            = "chatid";
	public static final String FROM_EMAIL             = "from_email";
	public static final String TO_EMAIL               = "to_email";
	/**
	 * MSG_PASSWORD ("msg_password") and PASSWORD_PWD ("password") are different keys, so the two
	 * cannot be swapped.
	 */
	public static final String MSG_PASSWORD           = "msg_password";
	public static final String FAKE_PASSWORD          = "fake_password";

	//Message Chat
	public static final String CHAT_MESSAGE_ID        = "id";
	public static final String CHAT_MESSAGE           = "message";

	public static final String CHAT_ID                = "chatid";
	public static final String CHAT_FROM_EMAIL        = "from_email";
	public static final String CHAT_TO_EMAIL          = "to_email";
	public static final String CHAT_TYPING            = "typing";
	/**
	 * CHAT_TIMESTAMP and TIMESTAMP carry the same key string, "timetamp". Keep the two in step.
	 */
	public static final String CHAT_TIMESTAMP         = "timetamp";
	public static final String CHAT_SEEN              = "seen";

	//Message Type
	public static final String TYPE                   = "type";
	public static final String FILE_NAME              = "file_name";
	public static final String TIMESTAMP              = "timetamp";

	//Group
	public static final String GROUP_ID               = "id";
	/**
	 * GROUP_ID, GROUP_MEMBER_ID, USER_ID, MESSAGE_ID, CHAT_MESSAGE_ID and PASSWORD_ID all hold
	 * "id". They are separate constants, so changing one leaves the others on the old key.
	 */
	public static final String GROUP_MEMBER_ID        = "id";
	public static final String GROUP_NAME             = "name";
	public static final String GROUP_ADMIN_EMAIL      = "admin_email";
	public static final String GROUP_MEMBER_LIST      = "member_list";
	public static final String GROUP_PROFILE_PIC      = "profilepic";
	public static final String GROUP_COVER_PIC        = "coverpic";
	/**
	 * GROUP_CHAT_ID and GROUP_MEMBER_CHAT_ID both hold "group_id". The two group DEL_FLAG
	 * constants below share "del_flag" with PASSWORD_DEL_FLAG.
	 */
	public static final String GROUP_CHAT_ID          = "group_id";
	public static final String GROUP_MEMBER_CHAT_ID   = "group_id";
	public static final String GROUP_DEL_FLAG         = "del_flag";
	public static final String GROUP_MEMBER_DEL_FLAG  = "del_flag";

	//Message Password
	public static final String PASSWORD_ID            = "id";
	public static final String PASSWORD_FROM_EMAIL    = "from_email";
	public static final String PASSWORD_TO_EMAIL      = "to_email";
	public static final String PASSWORD_PWD           = "password";
	public static final String PASSWORD_DEL_FLAG      = "del_flag";

	//Link Of Post Method
	public static final String URL_FOR_LOGIN                      = ROOT_URL + "IUGUAIhiuohihspuihxszkxsdowfjfjopdfgerrefgpeGUSAfusyaufgusUDWAWIDI.php";
	/**
	 * Each URL_FOR_ value is a compile-time constant, built from ROOT_URL plus a literal, so the
	 * Java compiler copies the finished string into the classes that read it. After ROOT_URL or a
	 * script name changes, those classes must be recompiled as well.
	 */
	public static final String URL_FOR_REGISTER                   = ROOT_URL + "YGU767gugt68uig656fuvtydrtesguyt458hbhrsdrejbkiUIHIIg.php";

	public static final String URL_FOR_GET_MESSAGE                = ROOT_URL + "UGYUYWSDIWJoihiodfhsoisdgIINOOIjh9fe9rtjejfw0qeopwdkw09ewefjfosjsdf.php";

	public static final String URL_FOR_PROFILE_CHANGE             = ROOT_URL + "sfdsfesrewrtetrdgfgfhyyDWDFSKJHJKKHUTDFThtfsydfdifdfgdfg.php";

	public static final String URL_FOR_MESSAGE                    = ROOT_URL + "yutuiDYFYFUGUIGItyuytoghuierbjkklhfUYGUIGdertuuiohHOIJPOTfydyhiohiu.php";

	public static final String URL_FOR_MESSAGE_SEEN_STATUS        = ROOT_URL + "JKHIGHUYGYTRYVsdfsfsdfsffsdUBIGGRSEERUbikbisdfds.php";
	public static final String URL_FOR_GET_CHAT_MESSAGE           = ROOT_URL + "tyrytfyREERJesfghkbihifujyfttydtrdyhfhyydfydzweccyuuihiuguigt.php";

	public static final String URL_FOR_SET_ONLINE_OFFLINE_STATUS  = ROOT_URL + "GHIUGSDodfjosifeHOIJHEOFJpmdlmvldijfgoedredsffjksnfsdlgod.php";

	public static final String URL_FOR_CREATE_GROUP               = ROOT_URL + "GYGWDdeifhefgkdhfdgfeorgjepgpergjergeusdHDGDsifhsf.php";
	public static final String URL_FOR_GET_FRIEND_USE_GROUP       = ROOT_URL + "GHFYfdwfosofhsoefherFYDSIJSKOjodfjpdjgsgdgsfsyfbBDIW.php";
	public static final String URL_FOR_GET_GROUP                  = ROOT_URL + "IHIOWEOPWEJOJDOIDOSIUhisduffHDHSODJFOPEFJEJFOE.php";
	//Management Secure Key
	public static final String URL_FOR_GET_SET_SECUREKEY          = ROOT_URL + "UYTFYVvdusfsdfGYEDFOEIOEERDERSDCTfgdhfgdgdorUHGDWDG.php";
	/**
	 * Distinct from URL_FOR_GET_SET_SECUREKEY above. securekeysetandget posts to that address both
	 * to fetch and to store keys, and tells the two apart by its "status" parameter, "getkey" or
	 * "setkey".
	 */
	public static final String URL_FOR_GET_SECURE_KEY             = ROOT_URL + "oiiojuywdihewhdfwiofowfwjcosdcsciohuiushdhhiui.php";
	//User List
	public static final String URL_FOR_USER_LIST                  = ROOT_URL + "JHGFYFYTFudowerjewrjguHSODOSDJWEOJDPWgytfsaydoiadaikasisadosa.php";
	//Get Gallery Image
	public static final String URL_FOR_GET_GALLERY                = ROOT_URL + "JKHJKETRhgsdfsdfsdiufsidfsdkjsdiusdfsGHIUGHIUIUdfjdofd.php";
    //Set OTP Password
    public static final String URL_FOR_SET_OTP_MESSAGE            = ROOT_URL + "sdffhsdfhsdfhsodfisofsdjfoisjdfosdjfsopdfjsdopfjsd.php";

}
