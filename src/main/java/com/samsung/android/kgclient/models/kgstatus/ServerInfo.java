/*
 * Pairs a server message with a server token, which the status request sends under "serverInfo".
 * The constructor sets both, and the setters can replace either later.
 */
package com.samsung.android.kgclient.models.kgstatus;

public class ServerInfo {

    private String serverMsg;
    private String serverToken;

    public ServerInfo(String serverMsg, String serverToken) {
        this.serverMsg = serverMsg;
        this.serverToken = serverToken;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerMsg(String serverMsg) {
        this.serverMsg = serverMsg;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }
}
