package com.q1.sdk.common.usecase.interf;

import android.content.Intent;

/**
 * An upload flow that picks its file in another activity and gets the result back here.
 */
public interface IUpload {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
