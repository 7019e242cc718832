// Stand-in for Audience Network's Ad: what an ad's callbacks name as their source.
package com.facebook.ads;

public interface Ad {
}
