package com.q1.common.net.httpconnection.entity;

/**
 * 文件上传结果
 */
public class UploadResponse extends HttpResponse {
}
