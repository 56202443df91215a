// Stands in for the cocos2d-x engine's activity, which is not rebuilt here: a plain activity that
// lets AppActivity run, with no engine, GL view or native library behind it.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
