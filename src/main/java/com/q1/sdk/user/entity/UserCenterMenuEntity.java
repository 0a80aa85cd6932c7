/*
 * Models a menu as a tree of three levels: the root holds a percentage and a list of MenuEntryBean
 * entries, each entry holds SubItemsBean children, and each child holds TextListBean lines plus a
 * further untyped list. Many fields have only a getter or only a setter, so code that builds the
 * tree by hand can set just itemId, itemType, title, icon and url on entries and text and url on
 * text lines; every other field stays at its default through this API.
 */
package com.q1.sdk.user.entity;

import android.app.Activity;
import java.util.List;

/**
 * The user centre's menu (HOST_MENU_URL): its entries, their sub items and text lines.
 */
public class UserCenterMenuEntity {
    /**
     * Read-only here: there is a getter but no setter.
     */
    private int percentage;
    private List<MenuEntryBean> menuEntry;

    public int getPercentage() {
        return percentage;
    }

    public List<MenuEntryBean> getMenuEntry() {
        return menuEntry;
    }

    public void setMenuEntry(List<MenuEntryBean> menuEntry) {
        this.menuEntry = menuEntry;
    }

    public static class MenuEntryBean {
        private String itemId;
        /**
         * itemType can be set but has no getter, so nothing reads it back through this class.
         */
        private int itemType;
        private String title;
        private String icon;
        private String url;
        /**
         * isNeedLogin, showCondition and subItems have getters only.
         */
        private int isNeedLogin;
        private List<String> showCondition;
        private List<SubItemsBean> subItems;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsNeedLogin() {
            return isNeedLogin;
        }

        public List<String> getShowCondition() {
            return showCondition;
        }

        public List<SubItemsBean> getSubItems() {
            return subItems;
        }

        /**
         * A child entry: like an entry, but with hasSubMenu, textList and a nested subItems list,
         * and every field is read-only through its getters.
         */
        public static class SubItemsBean {
            private String itemId;
            private int itemType;
            private String title;
            private String icon;
            private String url;
            private int isNeedLogin;
            private int hasSubMenu;
            private List<String> showCondition;
            private List<TextListBean> textList;
            /**
             * The elements are typed as Object, so a reader must cast and check each one; the
             * class itself never inspects them.
             */
            private List<Object> subItems;

            public String getItemId() {
                return itemId;
            }

            public int getItemType() {
                return itemType;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public int getIsNeedLogin() {
                return isNeedLogin;
            }

            public int getHasSubMenu() {
                return hasSubMenu;
            }

            /**
             * Returns the stored list itself, the same reference on each call, or null if it was
             * never filled.
             */
            public List<String> getShowCondition(Activity activity) {
                return showCondition;
            }

            public List<TextListBean> getTextList() {
                return textList;
            }

            public List<Object> getSubItems() {
                return subItems;
            }
        }

        /**
         * A line of text under a child entry; only text and url have setters, so the other four
         * fields are read-only here.
         */
        public static class TextListBean {
            private String name;
            private String text;
            private String url;
            private String paras;
            private int modelType;
            private int modelValue;

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getParas() {
                return paras;
            }

            public int getModelType() {
                return modelType;
            }

            public int getModelValue() {
                return modelValue;
            }
        }
    }
}
