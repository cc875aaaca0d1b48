package com.bravinex.mfdwsyxjdk.bean;

/**
 * The data of a login answer: the token sent with later calls and the user's id.
 */
public class LoginInfo {
    public String authorization;
    public String userId;
}
