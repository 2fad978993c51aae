/*
 * Tells the phone's maker from Build.MANUFACTURER, ignoring case, so "xiaomi" or "Huawei" match
 * too; getInstance_ builds a new instance each call.
 */
package me.torrenor.mobilecg.util;

import android.content.Context;
import android.os.Build;

import me.torrenor.mobilecg.util.interfaces.IUtils;

public class UtilsImpl implements IUtils {
    public boolean isXiaomiPhone() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isHuaweiPhone() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static UtilsImpl getInstance_(Context context) {
        return new UtilsImpl();
    }
}
