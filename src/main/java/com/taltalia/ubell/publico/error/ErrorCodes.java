package com.taltalia.ubell.publico.error;

import com.tantos.vhOme2.R;

/**
 * Result codes of the device SDK that have a text of their own.
 */
public class ErrorCodes {

    /**
     * 0 when the code has no text.
     */
    public static int getMessageId(int result) {
        switch (result) {
            case 100101119:
                return R.string.key_unauthorized;
            case 100152003:
                return R.string.key_password_incorrect;
            case 100152005:
                return R.string.key_device_offline;
            default:
                return 0;
        }
    }
}
