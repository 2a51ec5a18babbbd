// Stand-in for Play services' Api type (play-services-appindexing is on no registry): names an API a client uses.
package com.google.android.gms.common.api;

public final class Api {
}
