// Stand-in for the Google Play services Api descriptor (play-services-base, not available here): a key for an API whose options are of type O.
package com.google.android.gms.common.api;

public final class Api<O> {
}
