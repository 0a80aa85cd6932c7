/*
 * Reads the clipboard to pick up two ad values, but only on a first recorded app start and never
 * in a channel SDK build. It looks at the text of the first clipboard item and checks it with
 * MatcherUtils.matchRadidAndRsid. When it matches, the first and last characters are dropped, the
 * rest is split on ':', and the two parts may be stored through AdInfoRepository. After a two-part
 * match the clipboard is overwritten with empty plain text, so a later read finds nothing.
 */
package com.q1.sdk.common.usecase;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.MatcherUtils;

/**
 * 获取剪切板内容，渠道包不获取
 */

public class AdInfoUseCase implements IUseCase {

    public void checkClipboard() {

        // 渠道SDK，获取其他应用粘贴板内信息，有合规风险
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "渠道SDK，避免合规风险，不获取剪切板");
            return;
        }

        int startAppTimes = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes();
        Q1LogUtils.d(Q1Tag.Q1_AD,"Clipboard init checkClipboard" + startAppTimes);
        // Only start counts of 0 or 1 get past this point; on the second or any later start the
        // clipboard is not read at all.
        if (startAppTimes > 1) {
            return;
        }

        Context applicationContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        ClipboardManager clipboard = (ClipboardManager) applicationContext.getSystemService(Service.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData primaryClip = clipboard.getPrimaryClip();
        if (primaryClip == null) {
            return;
        }
        // Only the first item of the clip is examined; any further items are ignored.
        ClipData.Item itemAt = primaryClip.getItemAt(0);
        if (itemAt == null) {
            return;
        }
        CharSequence cs = itemAt.getText();

        if (!TextUtils.isEmpty(cs)) {

            String content = cs.toString();

            boolean ms = MatcherUtils.matchRadidAndRsid(content);
            if (ms) {
                // Example: "Xab:cdY" becomes "ab:cd", which splits into ["ab", "cd"]. "ab:cd:ef"
                // gives three parts and "ab:" gives one, because trailing empty strings are
                // dropped, so both are skipped.
                String radidAndRsid = content.substring(1, content.length() - 1);

                String[] split = radidAndRsid.split(":");

                if (split.length == 2) {
                    String radid = CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
                    String rsid = CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();

                    // 此处有可能从数据库中获取的radId是空，获取到的数据不正确导致
                    if ((radid.equals(split[0]) && TextUtils.isEmpty(rsid)) || TextUtils.isEmpty(radid)) {
                        String radId = split[0];
                        String rsId = split[1];
                        CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radId, rsId);
                    }
                    // 读取后清空剪切板
                    clipboard.setPrimaryClip(ClipData.newPlainText("clear text copy", ""));
                }

            }
        }
    }
}
