// Stand-in for Google Mobile Ads' reward.RewardItem: the reward a watched video grants (never
// granted here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
