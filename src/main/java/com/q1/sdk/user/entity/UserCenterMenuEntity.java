package com.q1.sdk.user.entity;

import android.app.Activity;
import java.util.List;

/**
 * The user centre's menu (HOST_MENU_URL): its entries, their sub items and text lines.
 */
public class UserCenterMenuEntity {
    private int percentage;
    private List<MenuEntryBean> menuEntry;

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public List<MenuEntryBean> getMenuEntry() {
        return menuEntry;
    }

    public void setMenuEntry(List<MenuEntryBean> menuEntry) {
        this.menuEntry = menuEntry;
    }

    public static class MenuEntryBean {
        private String itemId;
        private int itemType;
        private String title;
        private String icon;
        private String url;
        private int isNeedLogin;
        private List<String> showCondition;
        private List<SubItemsBean> subItems;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public int getItemType() {
            return itemType;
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

        public void setIsNeedLogin(int isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public List<String> getShowCondition() {
            return showCondition;
        }

        public void setShowCondition(List<String> showCondition) {
            this.showCondition = showCondition;
        }

        public List<SubItemsBean> getSubItems() {
            return subItems;
        }

        public void setSubItems(List<SubItemsBean> subItems) {
            this.subItems = subItems;
        }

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
            private List<Object> subItems;

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public int getItemType() {
                return itemType;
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

            public void setIsNeedLogin(int isNeedLogin) {
                this.isNeedLogin = isNeedLogin;
            }

            public int getHasSubMenu() {
                return hasSubMenu;
            }

            public void setHasSubMenu(int hasSubMenu) {
                this.hasSubMenu = hasSubMenu;
            }

            public List<String> getShowCondition(Activity activity) {
                return showCondition;
            }

            public void setShowCondition(List<String> showCondition) {
                this.showCondition = showCondition;
            }

            public List<TextListBean> getTextList() {
                return textList;
            }

            public void setTextList(List<TextListBean> textList) {
                this.textList = textList;
            }

            public List<Object> getSubItems() {
                return subItems;
            }

            public void setSubItems(List<Object> subItems) {
                this.subItems = subItems;
            }
        }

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

            public void setName(String name) {
                this.name = name;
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

            public void setParas(String paras) {
                this.paras = paras;
            }

            public int getModelType() {
                return modelType;
            }

            public void setModelType(int modelType) {
                this.modelType = modelType;
            }

            public int getModelValue() {
                return modelValue;
            }

            public void setModelValue(int modelValue) {
                this.modelValue = modelValue;
            }
        }
    }
}
