/*
 * Starts Baidu SDK initialization on creation, passing itself as the Activity context that init
 * requires.
 */
package cn.welleno.sdk.multisdk.baidu;

import android.app.Activity;
import android.os.Bundle;

public class InitBDActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaiDuGame.initSDK(this);

    }
}
