package com.q1.sdk.user.repository;

import com.q1.sdk.user.entity.UserCenterMenuEntity;

public class UserCommunityRepository {

    // Memory ---------------------------------------
    public static UserCenterMenuEntity userCenterMenuEntity;

    public static UserCenterMenuEntity.MenuEntryBean getSubItem(String itemId){
       if(userCenterMenuEntity != null){
           for (UserCenterMenuEntity.MenuEntryBean item : userCenterMenuEntity.getMenuEntry()) {
               // Substring match: the first item whose id contains itemId wins, so a short itemId
               // can match a longer id. Returns null before the menu is set.
               if(item.getItemId().contains(itemId)){
                   return item;
               }
           }
       }
        //没有找到
        return null;
    }


}
