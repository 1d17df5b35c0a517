// Stand-in for the ShareSDK framework (cn.sharesdk.framework.ShareSDK): nothing to initialise; OnekeyShare hands on to Android's share chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
