package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Policy action holding only a name and a completion message. Both may be null.
 */
public class ActionComplete {

    @b("name")
    private String name;

    @b("completeMsg")
    private String completeMsg;

    public String getCompleteMsg() {
        return completeMsg;
    }

    public String getName() {
        return name;
    }

    public void setCompleteMsg(String completeMsg) {
        this.completeMsg = completeMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

}
