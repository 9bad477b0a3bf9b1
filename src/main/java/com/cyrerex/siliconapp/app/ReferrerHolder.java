/*
 * Holds process-wide static state for the install referrer: a status starting at 0 and a client.
 */
package com.cyrerex.siliconapp.app;

import com.android.installreferrer.api.InstallReferrerClient;

public final class ReferrerHolder {
    public static int referrerStatus = 0;
    public static InstallReferrerClient referrerClient;
}
