// Stand-in for the Audience Network SDK, which cannot run on the JVM: why an ad failed.
package com.facebook.ads;

public class AdError {
}
