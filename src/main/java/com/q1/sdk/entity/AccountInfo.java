package com.q1.sdk.entity;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Account history of old SDK versions, kept as a serialized object in the "account" file. Read only
 * to migrate it; its JSON has the shape of the user module's AccountInfo.
 */
@Deprecated
public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Set<Account> accountSet = new LinkedHashSet<>();

    public static class Account implements Serializable {
        private static final long serialVersionUID = 1L;

        private String username;
        private String password;
        private int loginType;
        private String time;
        private String phone;
        private UserInfo userInfo;
    }
}
