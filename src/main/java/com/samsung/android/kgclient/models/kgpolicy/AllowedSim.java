/*
 * Gives SimOperation a separate type name, with no added members.
 */
package com.samsung.android.kgclient.models.kgpolicy;

public class AllowedSim extends SimOperation {

}
