// Stand-in for the Audience Network SDK, which cannot run on the JVM: an ad, as its listeners see it.
package com.facebook.ads;

public interface Ad {
}
