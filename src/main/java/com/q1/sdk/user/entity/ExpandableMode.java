/*
 * A titled group of titled links, in the group and child shape of an expandable list. childData is
 * whatever list was set, and null until then.
 */
package com.q1.sdk.user.entity;

import java.util.List;

public class ExpandableMode {
    private String title;
    private List<ChildDataBean> childData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChildDataBean> getChildData() {
        return childData;
    }

    public void setChildData(List<ChildDataBean> childData) {
        this.childData = childData;
    }

    /**
     * One child row: its title and the url it points to.
     */
    public static class ChildDataBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
