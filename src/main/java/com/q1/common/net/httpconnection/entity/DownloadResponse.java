package com.q1.common.net.httpconnection.entity;

/**
 * 文件下载结果，成功时文件已写入保存路径，body为空
 */
public class DownloadResponse extends HttpResponse {
}
