/*
 * Holds the version description that UpgradeDialog shows as its message; the tests expect its HTML
 * tags not to appear in the shown text.
 */
package com.meizu.gamesdk.update.model;

public class UpdateInfo {
    public String mVersionDesc;
}
