/*
 * Keeps the device's accounts in a LinkedHashSet whose Account equality depends only on the
 * username. addAccount removes any equal entry before adding, so a new login replaces the old
 * record and moves it to the end of the iteration order. Both mutators tolerate a null set, and
 * addAccount recreates it.
 */
package com.q1.sdk.user.entity;

import com.q1.sdk.entity.UserInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The accounts logged in on this device, one per user name; stored as JSON by AccountRepository.
 */
public class AccountInfo {

    /**
     * Insertion order is kept, so the account added most recently iterates last.
     */
    private Set<Account> accountSet = new LinkedHashSet<>();

    /**
     * Returns the live set, not a copy: changes made through it change this object.
     */
    public Set<Account> getAccountSet() {
        return accountSet;
    }

    /**
     * Replaces the stored account of the same user name.
     */
    public void addAccount(Account account) {
        if (accountSet == null) {
            accountSet = new LinkedHashSet<>();
        }
        // The remove is needed because a Set's add keeps the existing equal element and ignores
        // the new one. For example, if "abc" is stored with an old token and "abc" arrives with a
        // new token, the remove drops the old one and the add stores the new one at the end.
        // Without the remove, the stale token would stay.
        accountSet.remove(account);
        accountSet.add(account);
    }

    public void remove(Account account) {
        if (accountSet != null) {
            accountSet.remove(account);
        }
    }

    /**
     * Two Accounts with the same username are equal whatever their tokens, type or time, which is
     * what lets the set hold one account per name.
     */
    public static class Account {
        private String username;
        private String password;
        private int loginType;
        private String time;
        private String phone;
        private String accessToken;
        private String refreshToken;
        private UserInfo userInfo;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Account)) {
                return false;
            }
            String other = ((Account) o).username;
            // A null username equals only another null username, so the set holds at most one
            // account without a name.
            return username == null ? other == null : username.equals(other);
        }

        @Override
        public int hashCode() {
            // Uses the same single field as equals, which the hash set relies on to find the equal
            // entry to remove.
            return username == null ? 0 : username.hashCode();
        }

        @Override
        public String toString() {
            // The password, tokens, phone and user info are left out of the text.
            return "Account{username='" + username + "', loginType=" + loginType + ", time='" + time + "'}";
        }
    }
}
