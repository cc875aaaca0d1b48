package com.bravinex.mfdwsyxjdk.bean;

/**
 * The user's state from the server; memberStatus "1" is a member.
 */
public class UserInfo {
    public String memberStatus;
    public boolean isVisitor;

    @Override
    public String toString() {
        return "UserInfo{memberStatus=" + memberStatus + ", isVisitor=" + isVisitor + "}";
    }
}
