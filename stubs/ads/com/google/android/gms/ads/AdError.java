/* Stand-in for the Google Mobile Ads SDK, which is not served here. An ad error; this stand-in never fails, so it carries nothing. */
package com.google.android.gms.ads;

public class AdError {
}
