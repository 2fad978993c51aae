/*
 * Device-maker checks that UtilsImpl answers from Build.MANUFACTURER.
 */
package me.torrenor.mobilecg.util.interfaces;

public interface IUtils {
    boolean isXiaomiPhone();
    boolean isHuaweiPhone();
}
