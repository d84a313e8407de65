/*
 * Holds a list of member strings and a string-to-string info map, both created empty for each
 * instance and exposed as public fields.
 */
package com.example.dell.falconmessengerchat.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Room {

    public ArrayList<String> member = new ArrayList<>();
    public Map<String, String> groupInfo = new HashMap<String, String>();

}
