package com.q1.sdk.common.constants;

/**
 * Bus keys shared by the common web, protocol, red packet and update screens.
 */
public class CommonBusConstant {

    public enum H5WebShare {
        refreshSession,
        sendJsEvent
    }

    public enum Protocol {
        agreeProtocol
    }

    public enum RedPacket {
        receive
    }

    public enum UpdateApk {
        /**
         * The game asks for the update dialog (UpdateApkBuilder).
         */
        showUpdateApkDialog,
        apkUrlLength,
        onDownloadCancel,
        onDownloadCompleted,
        onDownloading
    }
}
