/*
 * Country-code reply; countryCode is null when the server sent none.
 */
package me.torrenor.mobilecg.net.protocol;

public class CountryCodeResult extends BaseResult {
    public String countryCode;
}
