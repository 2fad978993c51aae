/*
 * Server reply code, public so NetHandler fills it in directly; 0 until set.
 */
package me.torrenor.mobilecg.net.protocol;

public class BaseResult {
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultCode " + resultCode;
    }

    public int resultCode;
}
