/*
 * Holds a push payload's aps block: badge count, sound name and alert text.
 */
package com.taltalia.ubell.push.getui;

import java.io.Serializable;

public class ApsInfo implements Serializable {

    private static final long serialVersionUID = 7911065643097681072L;

    public int badge;
    public String sound;
    public AlertInfo alert;
}
