// Stand-in for the RevMob SDK (not served here): BaseActivity only declares a field of this type.
package com.revmob;

public interface RevMobAdsListener {
}
