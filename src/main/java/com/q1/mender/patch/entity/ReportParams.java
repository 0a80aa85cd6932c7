/*
 * Result codes for each PatchReporter callback. MenderPatch sends codes 1 to 4 to onUpdateCheck, 5
 * and 6 to onDownloadFailed, 7 and 8 to onParseFailed and 9 to onInstallFailed. CODE_OK goes with
 * every succeed callback, and with onUpdateCheck when a new patch is found.
 */
package com.q1.mender.patch.entity;

/**
 * 补丁各步骤上报的参数
 */
public class ReportParams {

    // 检查更新：找到新补丁
    public static final int CODE_OK = 0;
    // 检查更新：没有匹配的补丁
    public static final int CODE_NO_PATCH = 1;
    // 检查更新：该版本补丁已安装
    public static final int CODE_PATCH_INSTALLED = 2;
    // 检查更新：设备在黑名单中
    public static final int CODE_IN_BLACK_LIST = 3;
    // 检查更新：补丁信息请求失败
    public static final int CODE_REQUEST_FAILED = 4;
    // 下载：请求失败
    public static final int CODE_DOWNLOAD_FAILED = 5;
    // 下载：文件大小与补丁信息不符
    public static final int CODE_SIZE_MISMATCH = 6;
    // 解析：文件不存在或为空
    public static final int CODE_FILE_INVALID = 7;
    // 解析：md5与补丁信息不符
    public static final int CODE_MD5_MISMATCH = 8;
    // 安装：文件保存失败
    public static final int CODE_INSTALL_FAILED = 9;

    public int code;

    public ReportParams(int code) {
        this.code = code;
    }
}
