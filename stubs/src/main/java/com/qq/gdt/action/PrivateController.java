/*
 * Stand-in for the Tencent GDT action SDK's privacy switch (see GDTAction): what the SDK may
 * read on the device.
 */
package com.qq.gdt.action;

public interface PrivateController {

    boolean isCanUsePhoneState();
}
