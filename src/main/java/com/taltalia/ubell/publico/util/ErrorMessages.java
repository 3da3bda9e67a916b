/*
 * Turns an extended error into text for the user after logging it. One specific result code shows
 * its extended message as it is. Codes that ErrorCodes maps to a string resource show that text.
 * Any other code falls back to a generic connection-failure text that carries the raw result code.
 */
package com.taltalia.ubell.publico.util;

import android.content.Context;

import com.taltalia.common.util.Logger;
import com.taltalia.ubell.publico.error.ErrorCodes;
import com.taltalia.publico.utils.EmitterUtils;
import com.tantos.vhOme2.R;

public class ErrorMessages {
    public static String getErrorMessage(Context context, EmitterUtils.ExtError ext) {
        String showMsg;
        Logger.logExtError(ext);
        String extCode = ext.getExtCode();
        String extMsg = ext.getExtMsg();
        int res = ext.getResult();
        int messageId = ErrorCodes.getMessageId(res);

        // result code whose extended message is shown as it is
        if (res == 100108000) {
            // Falls back to the numeric code so the returned message is never null.
            if (extMsg == null) extMsg = String.valueOf(res);
            Logger.logInfo("showMsg:" + extMsg);
            showMsg = extMsg;
        } else if (messageId != 0) {
            // The extended message and code are appended, as in "text(msg,code)", only when both
            // are present; if either is missing, both are dropped.
            if (extCode != null && extMsg != null) {
                showMsg = context.getString(messageId) + "(" + extMsg + "," + extCode + ")";
            } else {
                showMsg = context.getString(messageId);
            }
        } else {
            if (extCode != null && extMsg != null) {
                showMsg = context.getString(R.string.key_connect_fail) + "(" + res + "," + extMsg + "," + extCode + ")";
            } else {
                showMsg = context.getString(R.string.key_connect_fail) + "(" + res + ")";
            }
        }

        return showMsg;
    }
}
