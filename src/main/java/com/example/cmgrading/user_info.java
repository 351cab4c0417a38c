/*
 * Static strings for the current user, shared across screens, each empty until set;
 * user_permission reads user_id.
 */
package com.example.cmgrading;

public class user_info {
    public static String user_id="";
    public static String user_nm="";
    public static String dist_code="";
    public static String block_code="";
    public static String desg="";
    public static String ulevel="";
    public static String emp_id="";
    public static String dist_nm="";
    public static String block_nm="";
}
