// Stand-in for Google Play services' API client (the sign-in service is not rebuilt): a handle
// that the Games stand-in takes and does not read.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
