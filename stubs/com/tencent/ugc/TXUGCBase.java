// Stand-in for Tencent UGC (video engine licence): not served by a public registry; a licensed native video engine.
package com.tencent.ugc;

import android.content.Context;

/** Stores the licence; grants nothing. */
public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();
    private String licenceUrl, licenceKey;

    public static TXUGCBase getInstance() { return INSTANCE; }

    public void setLicence(Context context, String url, String key) {
        // Neither the URL nor the key is fetched or checked.
        licenceUrl = url;
        licenceKey = key;
    }

    /** For runs. */
    public String getLicenceKey() { return licenceKey; }
}
