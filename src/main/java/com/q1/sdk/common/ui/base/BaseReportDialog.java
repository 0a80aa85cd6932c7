package com.q1.sdk.common.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;

/**
 * Root of the SDK's dialogs: every dialog names its page (the id its reports and its views'
 * "_bc_" ids carry) and the tag its logs and reports go under.
 */
public abstract class BaseReportDialog extends Dialog {

    public BaseReportDialog(Context context) {
        super(context);
    }

    public BaseReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Page id of this dialog, e.g. "LP"; null for dialogs without one.
     */
    public abstract String getPageId();

    /**
     * The login module's tag unless overridden.
     */
    public Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
}
