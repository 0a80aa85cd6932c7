package com.q1.sdk.user.repository;

import com.q1.sdk.user.entity.UserCenterMenuEntity;

public class UserCommunityRepository {

    // Memory ---------------------------------------
    public static UserCenterMenuEntity userCenterMenuEntity;

    public static UserCenterMenuEntity.MenuEntryBean getSubItem(String itemId){
       if(userCenterMenuEntity != null){
           for (UserCenterMenuEntity.MenuEntryBean item : userCenterMenuEntity.getMenuEntry()) {
               // Exact match: the first item whose id equals itemId wins.
               // Returns null before the menu is set.
               if(item.getItemId().equals(itemId)){
                   return item;
               }
           }
       }
        //没有找到
        return null;
    }


}
