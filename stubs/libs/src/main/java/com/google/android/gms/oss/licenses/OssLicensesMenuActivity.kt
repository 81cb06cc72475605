// Stand-in for Play services' open-source licence screen (play-services-oss-licenses, not served
// here): the app only starts it by class. No licence list is bundled, so it shows an empty screen.
package com.google.android.gms.oss.licenses

import android.app.Activity

class OssLicensesMenuActivity : Activity()
