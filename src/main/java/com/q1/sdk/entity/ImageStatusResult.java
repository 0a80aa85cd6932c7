/*
 * Carries the review status to the game. Unlike ImageStatusEntity it has setters, so code building
 * the game's answer can copy the code, message and nested ResultEntity into it.
 */
package com.q1.sdk.entity;

/**
 * Image review status for the game.
 */
public class ImageStatusResult {
    private int code;
    private String msg;
    private ImageStatusEntity.ResultEntity resultEntity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ImageStatusEntity.ResultEntity getResultEntity() {
        return resultEntity;
    }

    public void setResultEntity(ImageStatusEntity.ResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }
}
