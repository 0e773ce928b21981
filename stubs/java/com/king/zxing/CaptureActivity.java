// Stand-in for the camera scanner's CaptureActivity (a device, not rebuilt): a plain Activity. The
// host hands back its result: RESULT_OK with the barcode as the extra "SCAN_RESULT".
package com.king.zxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
