/*
 * Holds the alert body and title of a push payload's aps block.
 */
package com.taltalia.ubell.push.getui;

import java.io.Serializable;

public class AlertInfo implements Serializable {

    private static final long serialVersionUID = 338345599901643267L;

    public String body;
    public String title;
}
