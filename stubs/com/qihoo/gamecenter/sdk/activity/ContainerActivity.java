// Stand-in for the 360 game SDK's screen activity (a sign-in and billing service, not rebuilt here):
// a plain Activity that Matrix opens.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
