/*
 * Back-end calls: the caller's country code, and uploading a push token with its provider code.
 */
package me.torrenor.mobilecg.net;

import me.torrenor.mobilecg.net.protocol.BaseResult;
import me.torrenor.mobilecg.net.protocol.CountryCodeResult;

public interface INetHandler {
    CountryCodeResult getForCountryCodeResult();
    BaseResult postForTokenUpdateResult(String token, String provider);
}
